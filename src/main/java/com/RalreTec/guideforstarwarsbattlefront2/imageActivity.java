/*
 * A fullscreen six-page image guide with next and back buttons, a banner ad, and one shared
 * interstitial ad that comes before most page turns. The current page is kept only as the text of
 * a TextView. Each click reads that text, and most moves start an interstitial load whose listener
 * callbacks (loaded, closed, failed) then perform the page change. displayInterstitial shows the
 * ad only once it has loaded, and the banner is paused, resumed and destroyed with the activity
 * lifecycle. On the last page the next button hides and a rate button appears that opens the app's
 * store listing.
 */
package com.RalreTec.guideforstarwarsbattlefront2;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class imageActivity extends AppCompatActivity {
    /**
     * Shows the current page: each move sets a different drawable as this view's background.
     */
    ImageView imgAsset;
    /**
     * Hidden on reaching page 5 and shown again when going back from page 5.
     */
    ImageView imgNext;
    /**
     * Made visible by forward moves from pages 0, 1 and 3, and hidden again on returning to page
     * 0.
     */
    ImageView imgBack;
    /**
     * Visible only while page 5 is shown.
     */
    ImageView btnRate;
    // holds the index of the page currently shown ("0".."5")
    TextView tvkode;
    private AdView mAdView;
    /**
     * A single interstitial reused by every click; each click calls setAdListener again, which
     * replaces the listener the previous click installed.
     */
    private InterstitialAd interstitial;
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws when the feature
        // is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_imagel);

        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());

        //assignment
        btnRate= findViewById(R.id.btnRate);
        imgAsset = findViewById(R.id.imgAsset);
        imgBack = findViewById(R.id.btnBack);
        imgNext = findViewById(R.id.btnNext);
        tvkode=findViewById(R.id.textView);
        // Shows page 0's image; the TextView must start with the text "0" for the first next click
        // to match a branch.
        imgAsset.setBackground(getDrawable(R.drawable.xx1));
        btnRate.setVisibility(View.INVISIBLE);
        // Create the interstitial
        interstitial = new InterstitialAd(imageActivity.this);
        interstitial.setAdUnitId(getString(R.string.id_interstial));
        // The page text is compared with "0" to "4". On "5" or any other text no branch matches,
        // so next does nothing. Most branches change the page only inside ad callbacks, so nothing
        // moves until the ad loads or fails.
        imgNext.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // Moves from page 0 to page 1 as soon as the ad loads, then shows the ad. Closing
                // it repeats the same assignments, which leaves the state unchanged. A failed load
                // also advances, so a network error never blocks the guide. Example: text "0",
                // load fails, and the view shows xx2 with text "1" and back visible.
                if(tvkode.getText().toString().equals("0")){
                    // An exception thrown while starting the load or setting the listener is
                    // discarded, and the page stays as it was.
                    try{
                        // The listener is set after loadAd is called. Load results are delivered
                        // later on the main thread, so they still reach this listener.
                        interstitial.loadAd(new AdRequest.Builder().build());
                        interstitial.setAdListener(new AdListener() {
                            public void onAdLoaded() {
                                imgAsset.setBackground(getDrawable(R.drawable.xx2));
                                tvkode.setText("1");
                                imgBack.setVisibility(View.VISIBLE);
                                displayInterstitial();
                            }
                            public void onAdClosed() {
                                imgAsset.setBackground(getDrawable(R.drawable.xx2));
                                tvkode.setText("1");
                                imgBack.setVisibility(View.VISIBLE);
                                super.onAdClosed();
                            }
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                imgAsset.setBackground(getDrawable(R.drawable.xx2));
                                tvkode.setText("1");
                                imgBack.setVisibility(View.VISIBLE);
                                super.onAdFailedToLoad(errorCode);
                            }
                        });
                    }catch (Exception ex){}

                }
                else if(tvkode.getText().toString().equals("1")){
                    try{
                        interstitial.loadAd(new AdRequest.Builder().build());
                        interstitial.setAdListener(new AdListener() {
                            public void onAdLoaded() {
                                imgAsset.setBackground(getDrawable(R.drawable.xx3));
                                tvkode.setText("2");
                                imgBack.setVisibility(View.VISIBLE);
                                displayInterstitial();
                            }
                            public void onAdClosed() {
                                imgAsset.setBackground(getDrawable(R.drawable.xx3));
                                tvkode.setText("2");
                                imgBack.setVisibility(View.VISIBLE);
                                super.onAdClosed();
                            }
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                imgAsset.setBackground(getDrawable(R.drawable.xx3));
                                tvkode.setText("2");
                                imgBack.setVisibility(View.VISIBLE);
                                super.onAdFailedToLoad(errorCode);
                            }
                        });
                    }catch (Exception ex){}
                }
                else if(tvkode.getText().toString().equals("2")){
                    // Unlike pages 0 and 1, a successful load only shows the ad. Page 3 appears
                    // when the ad is closed or when the load fails, so the user sees the new page
                    // after dismissing the ad.
                    interstitial.loadAd(new AdRequest.Builder().build());
                    interstitial.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            displayInterstitial();
                        }
                        public void onAdClosed() {
                            imgAsset.setBackground(getDrawable(R.drawable.xx4));
                            tvkode.setText("3");
                            super.onAdClosed();
                        }
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            imgAsset.setBackground(getDrawable(R.drawable.xx4));
                            tvkode.setText("3");
                            super.onAdFailedToLoad(errorCode);
                        }
                    });
                }
                else if(tvkode.getText().toString().equals("3")){
                    try{
                        interstitial.loadAd(new AdRequest.Builder().build());
                        interstitial.setAdListener(new AdListener() {
                            public void onAdLoaded() {
                                imgAsset.setBackground(getDrawable(R.drawable.xx6));
                                tvkode.setText("4");
                                imgBack.setVisibility(View.VISIBLE);
                                displayInterstitial();
                            }
                            public void onAdClosed() {
                                imgAsset.setBackground(getDrawable(R.drawable.xx6));
                                tvkode.setText("4");
                                imgBack.setVisibility(View.VISIBLE);
                                super.onAdClosed();
                            }
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                imgAsset.setBackground(getDrawable(R.drawable.xx6));
                                tvkode.setText("4");
                                imgBack.setVisibility(View.VISIBLE);
                                super.onAdFailedToLoad(errorCode);
                            }
                        });
                    }catch (Exception ex){}
                }
                else if(tvkode.getText().toString().equals("4")){

                        interstitial.loadAd(new AdRequest.Builder().build());
                        interstitial.setAdListener(new AdListener() {
                            public void onAdLoaded() {
                                displayInterstitial();
                            }
                            public void onAdClosed() {
                                imgAsset.setBackground(getDrawable(R.drawable.xx5));
                                tvkode.setText("5");
                                imgNext.setVisibility(View.INVISIBLE);
                                btnRate.setVisibility(View.VISIBLE);
                                super.onAdClosed();
                            }
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                imgAsset.setBackground(getDrawable(R.drawable.xx5));
                                tvkode.setText("5");
                                imgNext.setVisibility(View.INVISIBLE);
                                btnRate.setVisibility(View.VISIBLE);
                                super.onAdFailedToLoad(errorCode);
                            }
                        });
                }
            }
        });
        // The back handler mirrors next but is not symmetric. Some moves are immediate, and one
        // happens before its ad. The text "0" matches no branch, and back is hidden on page 0
        // anyway.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // Page 5 to page 4 happens at once with no ad. It undoes the last-page changes by
                // restoring next and hiding rate.
                if(tvkode.getText().toString().equals("5")){
                    imgAsset.setBackground(getDrawable(R.drawable.xx6));
                    tvkode.setText("4");
                    imgNext.setVisibility(View.VISIBLE);
                    btnRate.setVisibility(View.INVISIBLE);
                }else
                if(tvkode.getText().toString().equals("4")){
                    // Here the page changes to 3 inside onAdLoaded, right after the show request,
                    // so it is already updated behind the ad. Closing or failing sets the same
                    // values again.
                    interstitial.loadAd(new AdRequest.Builder().build());
                    interstitial.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            displayInterstitial();
                            imgAsset.setBackground(getDrawable(R.drawable.xx4));
                            tvkode.setText("3");
                        }
                        public void onAdClosed() {
                            imgAsset.setBackground(getDrawable(R.drawable.xx4));
                            tvkode.setText("3");
                            super.onAdClosed();
                        }
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            imgAsset.setBackground(getDrawable(R.drawable.xx4));
                            tvkode.setText("3");
                            super.onAdFailedToLoad(errorCode);
                        }
                    });
                }
                else if(tvkode.getText().toString().equals("3")){
                    // Page 3 to page 2 happens immediately, with no ad.
                    imgAsset.setBackground(getDrawable(R.drawable.xx3));
                    tvkode.setText("2");
                }
                else if(tvkode.getText().toString().equals("2")){
                    // The page changes to 1 before any ad work. The ad is then loaded and shown,
                    // and its close and fail callbacks only call super, so they do not touch the
                    // page.
                    imgAsset.setBackground(getDrawable(R.drawable.xx2));
                    tvkode.setText("1");
                    interstitial.loadAd(new AdRequest.Builder().build());
                    interstitial.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            displayInterstitial();
                        }
                        public void onAdClosed() {
                            super.onAdClosed();
                        }
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                        }
                    });
                }
                else if(tvkode.getText().toString().equals("1")) {
                    interstitial.loadAd(new AdRequest.Builder().build());
                    interstitial.setAdListener(new AdListener() {
                        public void onAdLoaded() {
                            displayInterstitial();
                        }
                        public void onAdClosed() {
                            imgAsset.setBackground(getDrawable(R.drawable.xx1));
                            tvkode.setText("0");
                            imgBack.setVisibility(View.INVISIBLE);
                            super.onAdClosed();
                        }
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            imgAsset.setBackground(getDrawable(R.drawable.xx1));
                            tvkode.setText("0");
                            imgBack.setVisibility(View.INVISIBLE);
                            super.onAdFailedToLoad(errorCode);
                        }
                    });
                }
            }
        });
        // The rate button is visible only on page 5, so this listener can be used only from the
        // last page.
        btnRate.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // The market scheme with the app's own package name opens this app's store
                        // listing; without a store app, the listing's web page opens instead.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                    }
                }
        );
    }
    /**
     * Pausing the banner before the activity pauses stops it from refreshing while the screen is
     * not in front.
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }
    @Override
    public void onResume() {
        // The banner resumes after the activity has resumed, reversing onPause.
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }
    @Override
    public void onDestroy() {
        // Releases the banner before the activity is destroyed; the null check covers a destroy
        // that happens before onCreate assigned it.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
    /**
     * Called from onAdLoaded, where isLoaded should be true. If the ad is not loaded, it returns
     * without showing anything, and no onAdClosed follows from this call.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
