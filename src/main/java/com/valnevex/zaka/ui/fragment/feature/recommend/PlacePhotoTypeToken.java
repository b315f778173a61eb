/*
 * Captures List<Image> as a runtime type so Gson can parse a place's private photo array. The
 * callback field is only stored.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.google.gson.reflect.TypeToken;
import com.valnevex.zaka.model.Image;

import java.util.List;

class PlacePhotoTypeToken extends TypeToken<List<Image>> {
    final PlacePrivateRecommendCallback callback;

    PlacePhotoTypeToken(PlacePrivateRecommendCallback placePrivateRecommendCallback) {
        callback = placePrivateRecommendCallback;
    }
}
