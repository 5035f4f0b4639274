// Stand-in for Google Mobile Ads (not rebuilt: an ad service). A loaded native content ad.
package com.google.android.gms.ads.formats;

public interface NativeContentAd {
    interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
