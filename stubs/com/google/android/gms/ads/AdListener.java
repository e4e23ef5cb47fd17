// Stand-in for Google Mobile Ads' AdListener (not served here): the stand-in never serves an ad, so it is never called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
