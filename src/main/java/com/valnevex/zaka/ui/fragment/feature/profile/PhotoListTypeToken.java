/*
 * Subclasses TypeToken so that getType() returns the full List<PhotoRecommendationObject> type.
 * This lets PhotoListCallback get typed elements from Gson.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import com.valnevex.zaka.model.PhotoRecommendationObject;

import java.util.List;

class PhotoListTypeToken extends com.google.gson.reflect.TypeToken<List<PhotoRecommendationObject>>
{
    final PhotoListCallback outer;

    PhotoListTypeToken( PhotoListCallback photolistcallback )
    {
        outer = photolistcallback;
    }
}
