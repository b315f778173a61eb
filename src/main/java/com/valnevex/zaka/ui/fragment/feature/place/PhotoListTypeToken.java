/*
 * Gson TypeToken subclass capturing List<PhotoRecommendationObject>, so getType yields the generic
 * list type for parsing the public photos.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.model.PhotoRecommendationObject;

import java.util.List;

class PhotoListTypeToken extends com.google.gson.reflect.TypeToken<List<PhotoRecommendationObject>> {
    final PhotoListResponseHandler owner;

    PhotoListTypeToken(PhotoListResponseHandler owner) {
        this.owner = owner;
    }
}
