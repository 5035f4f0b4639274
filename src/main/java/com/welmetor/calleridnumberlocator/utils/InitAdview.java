/*
 * Finds adView in the activity's layout and requests a banner ad for it as soon as the object is
 * constructed.
 */
package com.welmetor.calleridnumberlocator.utils;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welmetor.calleridnumberlocator.R;

/**
 * Loads the banner ad of the screen it is made for.
 */
public class InitAdview {

    public InitAdview(Activity activity) {
        // The layout must contain adView and must be set before this runs.
        AdView adView = activity.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
