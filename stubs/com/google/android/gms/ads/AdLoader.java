// Stand-in for the Google Mobile Ads SDK's ad loader: there is no ad service, so every load reports "no fill" to the ad listener and no ad is delivered.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AdLoader {
    private final String adUnitId;
    private final Map<String, NativeCustomFormatAd.OnCustomFormatAdLoadedListener> formats;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        formats = new LinkedHashMap<>(builder.formats);
        adListener = builder.adListener;
    }

    /** The result is delivered later on the main thread, as the SDK does. */
    public void loadAd(AdManagerAdRequest request) {
        // The request is ignored and the failure is posted even when no format was registered,
        // whereas the SDK sends the request to its ad server.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL,
                        "No ad for " + adUnitId + " (formats " + formats.keySet() + ")"));
            }
        });
    }

    public static final class Builder {
        private final String adUnitId;
        private final Map<String, NativeCustomFormatAd.OnCustomFormatAdLoadedListener> formats = new LinkedHashMap<>();
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        /**
         * The click listener is dropped here, so no custom click ever reaches the caller, unlike
         * the SDK, which keeps it.
         */
        public Builder forCustomFormatAd(String customFormatId,
                                         NativeCustomFormatAd.OnCustomFormatAdLoadedListener loadedListener,
                                         NativeCustomFormatAd.OnCustomClickListener clickListener) {
            formats.put(customFormatId, loadedListener);
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
