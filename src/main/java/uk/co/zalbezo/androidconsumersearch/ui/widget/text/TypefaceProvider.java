/*
 * Loads font assets by path and caches each Typeface in a shared concurrent map, so later requests
 * reuse it.
 */
package uk.co.zalbezo.androidconsumersearch.ui.widget.text;

import android.content.Context;
import android.graphics.Typeface;

import java.util.concurrent.ConcurrentHashMap;

public class TypefaceProvider {

    public static final String AT_FABRIGA_REGULAR = "ATFabriga-Regular.ttf";
    public static final String AT_FABRIGA_MEDIUM = "ATFabriga-Medium.ttf";

    public static final ConcurrentHashMap typefaceCache = new ConcurrentHashMap(2);

    public static Typeface getTypeFace(final Context context, String fontPath) {
        Typeface typeface = (Typeface) typefaceCache.get(fontPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
            // Two threads may both create the typeface. putIfAbsent keeps the first one stored,
            // but each caller returns the one it built.
            typefaceCache.putIfAbsent(fontPath, typeface);
        }

        return typeface;
    }
}
