/*
 * Handles the reply to a category request: a non-empty JSON array is saved to the app database,
 * and an error is only logged with its message.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.util.Log;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;

import org.json.JSONArray;

class CategoryLoadCallback implements ResponseCallback {
    final EditMerchantFragment fragment;

    CategoryLoadCallback(EditMerchantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorType error, Exception e) {
        Log.e("LocalApp", "Error: getAllCategories " + e.getMessage());
    }

    @Override
    public void onSuccess(Object object) {
        // Null, non-array or empty replies are ignored, so saveCategoriesJson is never called with
        // nothing to store.
        if (object != null && (object instanceof JSONArray) && ((JSONArray) object).length() > 0) {
            AppDatabase.DB.saveCategoriesJson((JSONArray) object);
        }
    }
}
