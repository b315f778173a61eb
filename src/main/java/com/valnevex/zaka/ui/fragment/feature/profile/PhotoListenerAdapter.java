/*
 * Adapts ProfilePhotosListener events to UserProfileFragment calls. Explore photos are wrapped one
 * by one into PhotoRecommendationObjects of type "Image" that copy the photo and its created and
 * updated times, then passed on with false as the first argument. Photos that are already wrapped
 * pass straight through with true. View-all opens the photo list and retry shows the photo
 * options.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import com.valnevex.zaka.model.ExplorePhoto;
import com.valnevex.zaka.model.PhotoRecommendationObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles events related to photos and transforms them into consumable information for the profile
 */
class PhotoListenerAdapter implements ProfilePhotosListener {
    final UserProfileFragment fragment;

    PhotoListenerAdapter(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewAllClicked() {
        fragment.openPhotos();
    }

    @Override
    public void onExplorePhotosLoaded(ArrayList<ExplorePhoto> photoList, int count) {
        ArrayList<PhotoRecommendationObject> photos = new ArrayList<>();
        // The count is forwarded as given, independent of the list size; three photos with a count
        // of 10 pass 10. An empty list still calls onPhotosLoaded.
        for (ExplorePhoto photo : photoList) {
            PhotoRecommendationObject newPhoto = new PhotoRecommendationObject();
            newPhoto.setType("Image");
            newPhoto.setImageInProfile(photo);
            newPhoto.setCreatedAt(photo.getCreatedAt());
            newPhoto.setUpdatedAt(photo.getUpdatedAt());
            photos.add(newPhoto);
        }
        fragment.onPhotosLoaded(false, photos, count);
    }

    @Override
    public void onPhotosLoaded(List<PhotoRecommendationObject> photoList, int count) {
        fragment.onPhotosLoaded(true, photoList, count);
    }

    @Override
    public void onRetry() {
        fragment.showPhotoOptions();
    }
}
