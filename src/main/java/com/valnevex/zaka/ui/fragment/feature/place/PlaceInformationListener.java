/*
 * Callbacks for the information view's header, photo, video, hours and map taps, and toggle
 * completion.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

public interface PlaceInformationListener {
    void onHeaderClicked();
    void onPhotoClicked(int position);
    void onVideoClicked(String id);
    void onHoursClicked();
    void onMapClicked();
    void onToggleComplete();
}
