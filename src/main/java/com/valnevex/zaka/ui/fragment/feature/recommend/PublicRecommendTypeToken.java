/*
 * Captures List<PhotoRecommendationObject> as a runtime type for Gson while parsing public
 * recommendations. The callback field is only stored.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.google.gson.reflect.TypeToken;
import com.valnevex.zaka.model.PhotoRecommendationObject;

import java.util.List;

class PublicRecommendTypeToken extends TypeToken<List<PhotoRecommendationObject>> {
    final PublicRecommendCallback callback;

    PublicRecommendTypeToken(PublicRecommendCallback publicRecommendCallback) {
        callback = publicRecommendCallback;
    }
}
