/*
 * Holds List<PhotoRecommendationObject> as a runtime type for Gson. PhotosCallback uses it to
 * parse the public photo array.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import com.valnevex.zaka.model.PhotoRecommendationObject;

import java.util.List;

class PhotosTypeToken extends com.google.gson.reflect.TypeToken<List<PhotoRecommendationObject>>
{
    final PhotosCallback outer;

    PhotosTypeToken( PhotosCallback photoscallback )
    {
        outer = photoscallback;
    }
}
