package com.fenbelio.timegur.watchface.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public final class TypefaceUtils {

    private TypefaceUtils() {
    }

    /** Loads the font file at this path under the app's assets. */
    public static Typeface load(AssetManager assets, String path) {
        return Typeface.createFromAsset(assets, path);
    }
}
