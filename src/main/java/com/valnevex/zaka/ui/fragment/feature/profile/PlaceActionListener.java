/*
 * Maps RecentPlaceListener events on the profile to UserProfileFragment actions: see-all opens the
 * place list, a place click opens that place, and add-place posts a PauseEvent. A place click is
 * logged as a click event with the place's merchant id only when the profile's user id equals the
 * signed-in user from CurrentSession.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import de.greenrobot.event.EventBus;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.event.PauseEvent;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.RecentPlace;

/**
 * Handles actions taken within the recent place list
 */
class PlaceActionListener implements RecentPlaceListener {
    final UserProfileFragment fragment;

    PlaceActionListener(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSeeAllPlaces() {
        fragment.openPlacesList();
    }

    @Override
    public void onPlaceClick(RecentPlace place) {
        // For another user's profile nothing is logged. In both cases openPlace still runs after
        // this check.
        if (fragment.getUserId() == CurrentSession.CURRENT.getUser().getUserId()) {
            EventService.getInstance().logEvent(fragment.getString(R.string.custom_tracker_friendprofile_placeprofile),
                    fragment.getString(R.string.custom_tracker_click),
                    null,
                    null,
                    place.getMerchantID(),
                    fragment.getString(R.string.custom_tracker_entity_type_merchant));
        }
        fragment.openPlace(place);
    }

    @Override
    public void onAddPlace() {
        // Posts a new PauseEvent on EventBus. This listener does nothing else when adding a
        // place.
        EventBus.getDefault().post(new PauseEvent());
    }
}
