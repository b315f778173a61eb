/*
 * Gson TypeToken for List<PhotoRecommendationObject>, created by PlaceLoadCallback to parse
 * recommendation arrays; the parent field is only stored.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend2;

import com.google.gson.reflect.TypeToken;
import com.valnevex.zaka.model.PhotoRecommendationObject;

import java.util.List;

class PhotoRecommendationListType extends TypeToken<List<PhotoRecommendationObject>> {

    final PlaceLoadCallback parent;

    PhotoRecommendationListType(PlaceLoadCallback parent) {
        this.parent = parent;
    }
}
