/*
 * Removes a deleted photo from ProfilePhotosFragment's cached lists when a TimestampEvent arrives,
 * then rebuilds the displayed grid. It matches event.timestamp against image ids and removes at
 * most one entry from privatePhotos and one from publicPhotos. The grid is rebuilt even when
 * nothing matched.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend2;

import com.valnevex.zaka.event.TimestampEvent;
import com.valnevex.zaka.model.PhotoRecommendationObject;

import java.util.Iterator;

class RemovePhotoRunnable implements Runnable {

    final ProfilePhotosFragment fragment;
    final TimestampEvent event;
    RemovePhotoRunnable(ProfilePhotosFragment fragment, TimestampEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void run() {
        Iterator iterator;
        PhotoRecommendationObject object;
        // The lists are null until initViews runs, and the fragment registers for events at
        // construction, so a TimestampEvent can arrive before they exist.
        if (fragment.privatePhotos != null) {
            iterator = fragment.privatePhotos.iterator();

            while (iterator.hasNext()) {
                object = (PhotoRecommendationObject) iterator.next();
                // A private entry matches only when it is of image type and its profile image id
                // equals the timestamp.
                if (object.isImageType()
                        && object.getImageInProfile().getImageID() == event.timestamp) {
                    fragment.privatePhotos.remove(object);
                    // The loop must stop right after removing through the list; advancing the
                    // iterator after that change would throw ConcurrentModificationException.
                    break;
                }
            }
        }

        if (fragment.publicPhotos != null) {
            iterator = fragment.publicPhotos.iterator();

            while (iterator.hasNext()) {
                object = (PhotoRecommendationObject) iterator.next();
                // Public entries skip nulls and compare the id returned by checkAndGetImageID.
                if (object != null && object.checkAndGetImageID() == event.timestamp) {
                    fragment.publicPhotos.remove(object);
                    break;
                }
            }
        }

        fragment.refreshDisplayedList();
    }
}
