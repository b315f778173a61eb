/*
 * TypeToken subclass that lets Gson parse a JSON array into a List of PhotoRecommendationObject
 * for public pages.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend2;

import com.google.gson.reflect.TypeToken;
import com.valnevex.zaka.model.PhotoRecommendationObject;

import java.util.List;

class PublicResponseType extends TypeToken<List<PhotoRecommendationObject>> {

    final PublicLoadCallback callback;

    PublicResponseType(PublicLoadCallback callback) {
        this.callback = callback;
    }
}
