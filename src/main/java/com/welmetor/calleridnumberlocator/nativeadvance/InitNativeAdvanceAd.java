/*
 * Builds an ad loader for the ad unit named in a string resource and asks it for one ad. When a
 * content ad arrives, it is wrapped in a new view, and that view becomes the only content of the
 * screen's placeholder frame.
 */
package com.welmetor.calleridnumberlocator.nativeadvance;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.welmetor.calleridnumberlocator.R;

/**
 * Requests a native content ad and, once one loads, shows it in the screen's fl_adplaceholder frame.
 */
public class InitNativeAdvanceAd {

    public void loadNativeAd(final Activity activity) {
        // The frame is looked up before loading, so the activity must already have set its layout.
        // The callback captures this frame.
        final FrameLayout frameLayout = activity.findViewById(R.id.fl_adplaceholder);
        AdLoader adLoader = new AdLoader.Builder(activity, activity.getString(R.string.native_ad_unit_id))
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd ad) {
                        NativeContentAdView adView = new NativeContentAdView(activity);
                        adView.setNativeAd(ad);
                        // Clearing first means a later ad replaces the earlier one instead of
                        // stacking beside it.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                }).build();
        // Loading is asynchronous: this call returns at once, and the listener runs later, only if
        // a content ad loads.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
