/*
 * Runs off the UI thread and writes the response array to AppDatabase.DB as categories JSON.
 */
package com.valnevex.zaka.ui;

import com.valnevex.zaka.data.AppDatabase;

import org.json.JSONArray;

class CacheArrayRunnable implements Runnable {

    private final CacheArrayCallback callback;
    private final Object array;

    CacheArrayRunnable(CacheArrayCallback callback, Object obj) {
        this.callback = callback;
        this.array = obj;
    }

    @Override
    public void run() {
        // The cast holds because CacheArrayCallback starts this runnable only for a JSONArray.
        final JSONArray resultArray = (JSONArray) array;
        AppDatabase.DB.saveCategoriesJson(resultArray);
    }
}
