/*
 * Routes each action of the place information view to tracking and then to one fragment helper.
 * The header calls dialPhone, a photo opens a friend profile, the video opens YouTube, and the
 * hours and map actions open the website and the web button. Every action except the toggle logs a
 * custom tracker event with the same rule: a vendorId of 0 uses the merchant's own id and picks
 * the entity type from its class, and any other vendorId is logged with the merchant type.
 * onToggleComplete flips the fragment's informationLoaded flag and sends alternating events.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.R;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.api.EventService;

/**
 * a listener, which is addressed by all actions in the place profile view
 */

class PlaceProfileActionListener implements PlaceInformationListener {
    // the parent fragment
    final PlaceProfileFragment fragment;

    /**
     * Only the fragment is stored; every handler reads merchant, vendorId and friends from it when
     * the action happens.
     */
    PlaceProfileActionListener(final PlaceProfileFragment parentFragment) {
        super();
        this.fragment = parentFragment;
    }

    /**
     * Sends analytics, then the custom call event, then dials; tracking is always sent before the
     * phone action.
     */
    @Override
    public void onHeaderClicked() {
        AnalyticsHelper.sendEvent(
                fragment.getActivity(),
                fragment.getString(R.string.google_analytics_place_profile_screen),
                fragment.getString(R.string.google_analytics_onClick),
                fragment.getString(R.string.google_anaylytics_event_place_information_call));

        // With vendorId 0 the merchant's id fills the fifth slot; a Merchant is tagged merchant
        // and any other class is tagged import.
        if (fragment.vendorId == 0) {
            EventService.getInstance().logEvent((
                            (fragment.getString(R.string.custom_tracker_placeprofile_call))), (
                            (fragment.getString(R.string.custom_tracker_click))),
                    null,
                    null,
                    fragment.merchant.getVenderId(),
                    fragment.merchant instanceof Merchant
                            ? (fragment.getString(R.string.custom_tracker_entity_type_merchant))
                            : (fragment.getString(R.string.custom_tracker_entity_type_import)));
        } else {
            EventService.getInstance().logEvent((
                            (fragment.getString(R.string.custom_tracker_placeprofile_call))), (
                            (fragment.getString(R.string.custom_tracker_click))),
                    null,
                    null,
                    fragment.vendorId,
                    fragment.getString(R.string.custom_tracker_entity_type_merchant));

        }


        // Dialing happens last, after both tracking calls.
        fragment.dialPhone();
    }

    /**
     * tag is a position in the fragment's friends list, not a user id.
     */
    @Override
    public void onPhotoClicked(final int tag) {
        AnalyticsHelper.sendEvent(
                fragment.getActivity(),
                fragment.getString(R.string.google_analytics_place_profile_screen),
                fragment.getString(R.string.google_analytics_onClick),
                fragment.getString(R.string.google_anaylytics_event_place_friends_with_this_place_tap));

        // Same vendorId rule as the header, under the friend event name.
        if (fragment.vendorId == 0) {
            EventService.getInstance().logEvent((
                            (fragment.getString(R.string.custom_tracker_placeprofile_friend))), (
                            (fragment.getString(R.string.custom_tracker_click))),
                    null,
                    null,
                    fragment.merchant.getVenderId(),
                    fragment.merchant instanceof Merchant
                            ? (fragment.getString(R.string.custom_tracker_entity_type_merchant))
                            : (fragment.getString(R.string.custom_tracker_entity_type_import)));
        } else {
            EventService.getInstance().logEvent((
                            (fragment.getString(R.string.custom_tracker_placeprofile_friend))), (
                            (fragment.getString(R.string.custom_tracker_click))),
                    null,
                    null,
                    fragment.vendorId,
                    fragment.getString(R.string.custom_tracker_entity_type_merchant));

        }

        // tag must be a valid index into friends; the friend's user id, not the list position, is
        // passed to openProfile.
        fragment.openProfile(fragment.friends.get(tag).friendUserID);
    }

    /**
     * Unlike the other handlers, the custom tracker event is logged before the analytics event
     * here.
     */
    @Override
    public void onVideoClicked(final String url) {
        if (fragment.vendorId == 0) {
            EventService.getInstance().logEvent((
                            (fragment.getString(R.string.custom_tracker_placeprofile_video))), (
                            (fragment.getString(R.string.custom_tracker_click))),
                    null,
                    null,
                    fragment.merchant.getVenderId(),
                    fragment.merchant instanceof Merchant
                            ? (fragment.getString(R.string.custom_tracker_entity_type_merchant))
                            : (fragment.getString(R.string.custom_tracker_entity_type_import)));
        } else {
            EventService.getInstance().logEvent((
                            (fragment.getString(R.string.custom_tracker_placeprofile_video))), (
                            (fragment.getString(R.string.custom_tracker_click))),
                    null,
                    null,
                    fragment.vendorId,
                    fragment.getString(R.string.custom_tracker_entity_type_merchant));

        }
        AnalyticsHelper.sendEvent(
                fragment.getActivity(),
                fragment.getString(R.string.google_analytics_place_profile_screen),
                fragment.getString(R.string.google_analytics_onClick),
                fragment.getString(R.string.google_anaylytics_event_place_information_youtube));

        // The url from the view is passed to openYoutube as received.
        fragment.openYoutube(url);
    }

    /**
     * Tracks a website click under both trackers and opens the place website through openWebsite.
     */
    @Override
    public void onHoursClicked() {
        AnalyticsHelper.sendEvent(
                fragment.getActivity(),
                fragment.getString(R.string.google_analytics_place_profile_screen),
                fragment.getString(R.string.google_analytics_onClick),
                fragment.getString(R.string.google_anaylytics_event_place_website));

        if (fragment.vendorId == 0) {
            EventService.getInstance().logEvent((
                            (fragment.getString(R.string.custom_tracker_placeprofile_website))), (
                            (fragment.getString(R.string.custom_tracker_click))),
                    null,
                    null,
                    fragment.merchant.getVenderId(),
                    fragment.merchant instanceof Merchant
                            ? (fragment.getString(R.string.custom_tracker_entity_type_merchant))
                            : (fragment.getString(R.string.custom_tracker_entity_type_import)));
        } else {
            EventService.getInstance().logEvent((
                            (fragment.getString(R.string.custom_tracker_placeprofile_website))), (
                            (fragment.getString(R.string.custom_tracker_click))),
                    null,
                    null,
                    fragment.vendorId,
                    fragment.getString(R.string.custom_tracker_entity_type_merchant));
        }


        // Opens the website only after both events are logged.
        fragment.openWebsite();

    }

    /**
     * Tracks a custom link click and opens it through openWebButton.
     */
    @Override
    public void onMapClicked() {
        AnalyticsHelper.sendEvent(
                fragment.getActivity(),
                fragment.getString(R.string.google_analytics_place_profile_screen),
                fragment.getString(R.string.google_analytics_onClick),
                fragment.getString(R.string.google_anaylytics_event_place_information_custom_url));

        if (fragment.vendorId == 0) {
            EventService.getInstance().logEvent((
                            (fragment.getString(R.string.custom_tracker_placeprofile_customlink))), (
                            (fragment.getString(R.string.custom_tracker_click))),
                    null,
                    null,
                    fragment.merchant.getVenderId(),
                    fragment.merchant instanceof Merchant
                            ? (fragment.getString(R.string.custom_tracker_entity_type_merchant))
                            : (fragment.getString(R.string.custom_tracker_entity_type_import)));
        } else {
            EventService.getInstance().logEvent((
                            (fragment.getString(R.string.custom_tracker_placeprofile_customlink))), (
                            (fragment.getString(R.string.custom_tracker_click))),
                    null,
                    null,
                    fragment.vendorId,
                    fragment.getString(R.string.custom_tracker_entity_type_merchant));

        }


        // The custom link is opened after tracking.
        fragment.openWebButton();
    }

    /**
     * informationLoaded works as a two-state toggle. Example: three calls set it to true, false
     * and true, and send the collapse event with a custom hours event on calls one and three, and
     * only the expand event on call two.
     */
    @Override
    public void onToggleComplete() {
        // A false flag means this call sends the collapse events.
        if (!fragment.informationLoaded) {
            // The flag is set before logging, so the next call takes the other branch.
            fragment.informationLoaded = true;
            AnalyticsHelper.sendEvent(
                    fragment.getActivity(),
                    fragment.getString(R.string.google_analytics_place_profile_screen),
                    fragment.getString(R.string.google_analytics_onClick),
                    fragment.getString(R.string.google_anaylytics_event_place_information_hours_collapse));

            // The custom hours event follows the shared vendorId rule and is sent only on this
            // branch.
            if (fragment.vendorId == 0) {
                EventService.getInstance().logEvent((
                                (fragment.getString(R.string.custom_tracker_placeprofile_hours))), (
                                (fragment.getString(R.string.custom_tracker_click))),
                        null,
                        null,
                        fragment.merchant.getVenderId(),
                        fragment.merchant instanceof Merchant
                                ? (fragment.getString(R.string.custom_tracker_entity_type_merchant))
                                : (fragment.getString(R.string.custom_tracker_entity_type_import)));
            } else {
                EventService.getInstance().logEvent((
                                (fragment.getString(R.string.custom_tracker_placeprofile_hours))), (
                                (fragment.getString(R.string.custom_tracker_click))),
                        null,
                        null,
                        fragment.vendorId,
                        fragment.getString(R.string.custom_tracker_entity_type_merchant));

            }


        } else {
            // Resetting the flag makes the following call log the collapse events again.
            fragment.informationLoaded = false;
            // Only the analytics expand event is sent here; no custom tracker event.
            AnalyticsHelper.sendEvent(
                    fragment.getActivity(),
                    fragment.getString(R.string.google_analytics_place_profile_screen),
                    fragment.getString(R.string.google_analytics_onClick),
                    fragment.getString(R.string.google_anaylytics_event_place_information_hours_expand));
        }
    }
}
