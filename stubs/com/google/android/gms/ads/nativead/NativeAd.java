// Stand-in for the Google Mobile Ads SDK's native ad, here only the holder of its image asset type.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
