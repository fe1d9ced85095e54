// Stand-in for the Google Mobile Ads SDK's custom-format native ad and its listeners.
package com.google.android.gms.ads.nativead;

import android.view.View;

import com.google.android.gms.ads.MediaContent;

public interface NativeCustomFormatAd {
    CharSequence getText(String assetName);

    NativeAd.Image getImage(String assetName);

    MediaContent getMediaContent();

    DisplayOpenMeasurement getDisplayOpenMeasurement();

    void performClick(String assetName);

    void recordImpression();

    void destroy();

    interface OnCustomFormatAdLoadedListener {
        void onCustomFormatAdLoaded(NativeCustomFormatAd ad);
    }

    interface OnCustomClickListener {
        void onCustomClick(NativeCustomFormatAd ad, String assetName);
    }

    interface DisplayOpenMeasurement {
        void setView(View view);

        boolean start();
    }
}
