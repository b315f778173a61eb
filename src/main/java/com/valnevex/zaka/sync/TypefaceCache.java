/*
 * Caches typefaces loaded from app assets by file name, in a single enum instance. setContext must
 * be called before any lookup that misses the cache, because loading reads that context's assets.
 */
package com.valnevex.zaka.sync;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public enum TypefaceCache {

    INSTANCE;

    private Map<String, Typeface> typefaces;
    private Context context;

    public static void setContext(Context appContext) {
        INSTANCE.context = appContext;
    }

    public Typeface getTypeface(String fontName) {
        if (typefaces == null) {
            typefaces = new HashMap<String, Typeface>();
        }

        // Keys are the exact name strings, so "a.ttf" and "A.ttf" are loaded and cached
        // separately.
        Typeface face = typefaces.get(fontName);
        if (face == null) {
            face = Typeface.createFromAsset(context.getAssets(), fontName);
        }
        if (face == null) {
            throw new IllegalArgumentException("No typeface with provided font name");

        }
        typefaces.put(fontName, face);
        return face;
    }
}
