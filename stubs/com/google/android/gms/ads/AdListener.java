// Stand-in for the Google Mobile Ads SDK's ad listener.
package com.google.android.gms.ads;

/**
 * Only the load-failure callback exists here; the SDK's listener also has onAdLoaded, onAdClicked
 * and others.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
