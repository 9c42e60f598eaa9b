/*
 * Robolectric tests that start imageActivity from the package's launcher intent, press its Next,
 * Back and Rate buttons, and check after each press which page is shown by both the number text
 * and the background picture. A page change that waits on the interstitial ad is checked in two
 * steps: first the press, then a run of the main looper that delivers the stub ad's queued
 * answers. setFill switches the stub between always-unfilled and always-filled answers. That flag
 * is static, so openFromLauncher resets it before every test.
 */
package com.RalreTec.guideforstarwarsbattlefront2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class imageActivityTest {
    /**
     * Used both to find the launcher intent and to build the expected store URIs in
     * rateOpensTheStoreListing.
     */
    private static final String PACKAGE = "com.RalreTec.guideforstarwarsbattlefront2";

    // page index -> picture, in the order the activity's class comment gives
    private static final int[] PICTURES = {
            R.drawable.xx1, R.drawable.xx2, R.drawable.xx3, R.drawable.xx4, R.drawable.xx6, R.drawable.xx5};

    private imageActivity activity;

    @Before
    public void openFromLauncher() throws Exception {
        // fill is a static field that survives between tests, so a filled run earlier would leak
        // into this one unless it is cleared before the activity loads its first ad.
        setFill(false);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PACKAGE);
        // Proves the manifest makes imageActivity the launcher entry. If the package had no launch
        // intent, launch would be null and the next call would throw.
        assertEquals(imageActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(imageActivity.class, launch).setup().get();
    }

    @Test
    public void opensFullScreenOnPageZero() throws Exception {
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNull(activity.getSupportActionBar());
        assertPage(0);
        assertEquals(View.INVISIBLE, view(R.id.btnBack).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.btnRate).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.btnNext).getVisibility());
        // The banner stub only records the request it is given, so a non-null request shows that
        // loadAd was called during setup.
        assertNotNull(field(view(R.id.adView), "request"));
        assertEquals(activity.getString(R.string.id_interstial), field(interstitial(), "adUnitId"));
    }

    @Test
    public void nextWalksAllPagesWhenAdsGoUnfilled() {
        for (int page = 1; page <= 5; page++) {
            tap(R.id.btnNext);
            // The page has not moved yet, because the move waits for the ad's unfilled answer
            // queued on the main looper. For example, when page is 1 the text still reads 0 until
            // idle() runs.
            assertPage(page - 1);
            idle();
            assertPage(page);
            assertEquals(View.VISIBLE, view(R.id.btnBack).getVisibility());
        }
        assertEquals(View.INVISIBLE, view(R.id.btnNext).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.btnRate).getVisibility());
    }

    @Test
    public void nextShowsFilledAdAndMovesOnLoadOrOnClose() throws Exception {
        setFill(true);
        for (int page = 1; page <= 5; page++) {
            tap(R.id.btnNext);
            // Runs only the load answer. The close that show() posts stays queued, so on pages 3
            // and 5 the old page stays until idle() delivers it (page 3 shows 2, then 3).
            answerWithFilledAd();
            boolean movesOnLoad = page != 3 && page != 5;
            assertPage(movesOnLoad ? page : page - 1);
            idle();
            assertPage(page);
        }
        assertEquals(View.INVISIBLE, view(R.id.btnNext).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.btnRate).getVisibility());
    }

    @Test
    public void backWalksToPageZero() {
        toLastPage();

        tap(R.id.btnBack);
        assertPage(4);
        assertEquals(View.VISIBLE, view(R.id.btnNext).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.btnRate).getVisibility());
        idle();
        // no ad was asked for: the last listener, from Next on page 4, would have set page 5 again
        assertPage(4);

        // Back from page 4 waits for the ad's answer: the text still reads 4 until the looper
        // runs, then 3.
        tap(R.id.btnBack);
        assertPage(4);
        idle();
        assertPage(3);

        // Back from page 3 moves at once, and draining the looper afterwards changes nothing.
        tap(R.id.btnBack);
        assertPage(2);
        idle();
        assertPage(2);

        tap(R.id.btnBack);
        assertPage(1);
        // The move to page 1 was immediate, yet a task is still queued; running it must leave the
        // page at 1.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        idle();
        assertPage(1);
        assertEquals(View.VISIBLE, view(R.id.btnBack).getVisibility());

        tap(R.id.btnBack);
        assertPage(1);
        idle();
        assertPage(0);
        assertEquals(View.INVISIBLE, view(R.id.btnBack).getVisibility());
    }

    @Test
    public void backWithFilledAdsMovesFromFourOnLoadAndFromOneOnClose() throws Exception {
        setFill(true);
        toLastPage();
        // Back from page 5 moves to 4 at once. Back from 4 moves to 3 on the load answer. Back
        // from 3 and then 2 lands on 1, and back from 1 still shows 1 after the load. Only the
        // queued close takes it to 0.
        tap(R.id.btnBack);
        idle();
        tap(R.id.btnBack);
        answerWithFilledAd();
        assertPage(3);
        idle();
        tap(R.id.btnBack);
        tap(R.id.btnBack);
        idle();
        tap(R.id.btnBack);
        answerWithFilledAd();
        assertPage(1);
        idle();
        assertPage(0);
    }

    @Test
    public void rateOpensTheStoreListing() {
        toLastPage();
        tap(R.id.btnRate);
        // Activity checking is off for this first press, so the market intent is recorded even
        // though no app resolves it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + PACKAGE, intent.getDataString());

        // with no store app, a browser opens the listing's web page instead of the app crashing
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String web = "https://play.google.com/store/apps/details?id=" + PACKAGE;
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        tap(R.id.btnRate);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    private void toLastPage() {
        for (int page = 1; page <= 5; page++) {
            tap(R.id.btnNext);
            idle();
        }
        assertPage(5);
    }

    private void tap(int id) {
        // performClick returns true only when a click listener is attached, so this also asserts
        // that the button is wired.
        assertTrue(view(id).performClick());
    }

    private void answerWithFilledAd() throws Exception {
        // Runs just the oldest queued main-looper task, unlike idle(), which also runs the tasks
        // that earlier ones post, such as the close from show().
        shadowOf(Looper.getMainLooper()).runOneTask();
        // the ad has loaded and displayInterstitial() has shown it: it is no longer loaded
        assertFalse(interstitial().isLoaded());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setFill(boolean fill) throws Exception {
        Field field = InterstitialAd.class.getDeclaredField("fill");
        field.setAccessible(true);
        // The stub's fill is package-private and static, so it is set by reflection with a null
        // receiver.
        field.setBoolean(null, fill);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not its superclasses, so
        // "interstitial" must be declared directly in imageActivity.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private InterstitialAd interstitial() throws Exception {
        return (InterstitialAd) field(activity, "interstitial");
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void assertPage(int page) {
        assertEquals(String.valueOf(page), ((TextView) view(R.id.textView)).getText().toString());
        // The shadow records which resource id the background drawable was built from, so this
        // check holds only when the background is set from a drawable resource.
        assertEquals(PICTURES[page], shadowOf(view(R.id.imgAsset).getBackground()).getCreatedFromResId());
    }
}
