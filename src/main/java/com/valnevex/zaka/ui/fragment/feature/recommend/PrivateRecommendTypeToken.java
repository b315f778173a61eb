/*
 * Captures List<ExplorePhoto> as a runtime type so Gson can parse private photo arrays. The
 * callback field is only stored.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.google.gson.reflect.TypeToken;
import com.valnevex.zaka.model.ExplorePhoto;

import java.util.List;

class PrivateRecommendTypeToken extends TypeToken<List<ExplorePhoto>> {
    final PrivateRecommendCallback callback;

    PrivateRecommendTypeToken(PrivateRecommendCallback privateRecommendCallback) {
        callback = privateRecommendCallback;
    }
}
