package com.valnevex.zaka.ui.fragment.feature.profile;

import com.valnevex.zaka.model.RecentPlace;

/**
 * Listens to interactions within the recent place list
 */
public interface RecentPlaceListener {

    /**
     * See all option was clicked
     */
    void onSeeAllPlaces();

    /**
     * A place in the list was clicked
     * @param place The clicked place
     */
    void onPlaceClick(RecentPlace place);

    /**
     * Add a place button was clicked
     */
    void onAddPlace();
}
