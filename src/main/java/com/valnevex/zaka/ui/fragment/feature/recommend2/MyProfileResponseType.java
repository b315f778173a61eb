/*
 * TypeToken subclass whose superclass type argument lets Gson deserialize a JSON array into a List
 * of PhotoRecommendationObject.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend2;

import com.google.gson.reflect.TypeToken;
import com.valnevex.zaka.model.PhotoRecommendationObject;

import java.util.List;

class MyProfileResponseType extends TypeToken<List<PhotoRecommendationObject>> {

    final MyProfileLoadCallback callback;

    MyProfileResponseType(MyProfileLoadCallback callback) {
        this.callback = callback;
    }
}
