// Stand-in for Google Mobile Ads (not rebuilt: an ad service). There is no ad server here, so a
// request never fills: isLoaded() stays false and callers take their no-ad path at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
