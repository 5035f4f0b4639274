// Stand-in for Google Mobile Ads (not rebuilt: an ad service). Callbacks of an ad's life.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
