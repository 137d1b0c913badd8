/*
 * Wraps one interstitial ad whose unit id comes from a string resource, requests an ad on
 * construction, and reuses one AdRequest for every later load.
 */
package com.melneria.photo.video.utils;

import android.content.Context;

import com.melneria.photo.video.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class GoogleAd {

    private InterstitialAd interstitial;
    AdRequest adRequest = new AdRequest.Builder().build();

    public GoogleAd(Context context) {
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(context.getString(R.string.ADMOB_INTRESTITIAL_ADUNIT_ID));
        interstitial.loadAd(adRequest);
    }

    public void loadInterstitial() {
        interstitial.loadAd(adRequest);
    }

    public void displayInterstitial() {
        // Showing is skipped when no ad is ready, but a new load is requested either way.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }

        loadInterstitial();
    }
}
