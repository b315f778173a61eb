/*
 * Holds List<ExplorePhoto> as a runtime type, so Gson builds ExplorePhoto elements for
 * RecentPhotosCallback.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import com.valnevex.zaka.model.ExplorePhoto;

import java.util.List;

class RecentPhotosTypeToken extends com.google.gson.reflect.TypeToken<List<ExplorePhoto>>
{
    final RecentPhotosCallback outer;

    RecentPhotosTypeToken( RecentPhotosCallback recentphotoscallback )
    {
        outer = recentphotoscallback;
    }
}
