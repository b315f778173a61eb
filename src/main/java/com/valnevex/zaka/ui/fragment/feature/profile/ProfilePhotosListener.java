/*
 * Lets a profile photo section pass user actions back to its host. Photo callbacks hand over the
 * whole list together with the tapped position.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import com.valnevex.zaka.model.ExplorePhoto;
import com.valnevex.zaka.model.PhotoRecommendationObject;

import java.util.ArrayList;
import java.util.List;

public interface ProfilePhotosListener
{
    public abstract void onRetry();

    public abstract void onPhotosLoaded(List<PhotoRecommendationObject> photoRecommendationObjects, int i);

    public abstract void onViewAllClicked();

    public abstract void onExplorePhotosLoaded(ArrayList<ExplorePhoto> explorePhotoArrayList, int i);
}
