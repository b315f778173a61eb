/*
 * Receiver for photo taps. onImagesLoaded gets the private images and onRecommendationsLoaded the
 * public list, each with the tapped position.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.model.Image;
import com.valnevex.zaka.model.PhotoRecommendationObject;

import java.util.ArrayList;
import java.util.List;

public interface PhotoViewCallback {
    void onReset();
    void onImagesLoaded(ArrayList<Image> images, int position);
    void onRecommendationsLoaded(List<PhotoRecommendationObject> recommendations, int position);
}
