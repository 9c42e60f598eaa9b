package com.RalreTec.guideforstarwarsbattlefront2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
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
    private static final String PACKAGE = "com.RalreTec.guideforstarwarsbattlefront2";

    private imageActivity activity;

    @Before
    public void openFromLauncher() throws Exception {
        setFill(false);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PACKAGE);
        assertEquals(imageActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(imageActivity.class, launch).setup().get();
    }

    @Test
    public void opensFullScreenOnPageZero() throws Exception {
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(null, activity.getSupportActionBar());
        assertPage("0", R.drawable.xx1);
        assertEquals(View.INVISIBLE, view(R.id.btnBack).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.btnRate).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.btnNext).getVisibility());
        assertNotNull(field(view(R.id.adView), "request"));
        assertEquals(activity.getString(R.string.id_interstial), field(interstitial(), "adUnitId"));
    }

    private void setFill(boolean fill) throws Exception {
        Field field = InterstitialAd.class.getDeclaredField("fill");
        field.setAccessible(true);
        field.setBoolean(null, fill);
    }

    private static Object field(Object owner, String name) throws Exception {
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

    private void assertPage(String page, int drawable) {
        assertEquals(page, ((TextView) view(R.id.textView)).getText().toString());
        assertEquals(drawable, shadowOf(view(R.id.imgAsset).getBackground()).getCreatedFromResId());
    }
}
