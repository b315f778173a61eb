/*
 * Runnable that applies a photo event to the fragment. A photo whose album type is the private
 * vendor album is wrapped as an "Image" recommendation and appended to the private list. The
 * displayed list is then refreshed whatever the album type.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend2;

import com.valnevex.zaka.event.ExplorePhotoEvent;
import com.valnevex.zaka.model.PhotoRecommendationObject;

class PhotoAddTask implements Runnable {

    final ProfilePhotosFragment fragment;
    final ExplorePhotoEvent photo;

    PhotoAddTask(ProfilePhotosFragment fragment, ExplorePhotoEvent photo) {
        this.fragment = fragment;
        this.photo = photo;
    }

    @Override
    public void run() {
        if (photo.photo.albumTypeID.equals("CUSTOMER_PRIVATE_VENDOR_PHOTOS")) {

            PhotoRecommendationObject cpp = new PhotoRecommendationObject();
            cpp.setType("Image");
            cpp.setImageInProfile(photo.photo);
            cpp.setCreatedAt(photo.photo.getCreatedAt());
            cpp.setUpdatedAt(photo.photo.getUpdatedAt());

            fragment.privatePhotos.add(cpp);
        }
        fragment.refreshDisplayedList();
    }
}
