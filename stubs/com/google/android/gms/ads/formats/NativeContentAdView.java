// Stand-in for Google Mobile Ads (not rebuilt: an ad service). The view a native content ad is
// shown in: a plain empty view.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeContentAdView extends FrameLayout {
    public NativeContentAdView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeContentAd ad) {
    }
}
