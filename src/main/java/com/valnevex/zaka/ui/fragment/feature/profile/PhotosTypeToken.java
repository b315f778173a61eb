package com.valnevex.zaka.ui.fragment.feature.profile;

import com.valnevex.zaka.model.PhotoRecommendationObject;

import java.util.List;

/**
 * Its getType() supplies List<PhotoRecommendationObject> for parsing the photos reply.
 */
class PhotosTypeToken extends com.google.a.c.a_2<List<PhotoRecommendationObject>>
{
    final PhotosCallback outer;

    PhotosTypeToken( PhotosCallback photoscallback )
    {
        outer = photoscallback;
    }
}
