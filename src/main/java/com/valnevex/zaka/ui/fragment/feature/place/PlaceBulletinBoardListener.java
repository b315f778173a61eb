/*
 * Handles the two callbacks of the bulletin section on a place profile, reading the merchant,
 * vendorId and canRecommend fields of the parent fragment at call time. Both callbacks decide
 * whether the place still has to be added: a Merchant found in the local database by its vendor
 * id, or a NonMerchant found by import id, clears that need. When recommending is allowed and the
 * place is not stored, the add-place dialog is shown instead of navigating. Otherwise a Merchant
 * place opens its bulletin fragment in the HomeActivity. expand logs its tracking events before
 * that decision, while collapse logs only when it actually navigates.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.R;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.data.AppDatabase;

/**
 * a listener, which is addressed by the bulletin view
 */

class PlaceBulletinBoardListener implements ExpandableSectionListener {
    // the parent fragment
    final PlaceProfileFragment fragment;

    /**
     * Only the fragment reference is kept, so each callback sees the fragment's fields as they are
     * when the user acts, not as they were when the listener was built.
     */
    PlaceBulletinBoardListener(final PlaceProfileFragment parentFragment) {
        super();
        this.fragment = parentFragment;
    }

    /**
     * Sends tracking first, then runs the stored-place check, then either asks to add the place or
     * opens the bulletin board.
     */
    @Override
    public void expand() {
        // This event goes out on every expand, even when the dialog follows or a non-Merchant
        // place leads to no screen at all.
        AnalyticsHelper.sendEvent(
                fragment.getActivity(),
                fragment.getString(R.string.google_analytics_place_profile_screen),
                fragment.getString(R.string.google_analytics_onClick),
                fragment.getString(R.string.google_anaylytics_event_place_bulletin_board_view_all));
        // A vendorId of 0 takes the id from the merchant object and picks the entity type from its
        // class, merchant for Merchant and import for any other class; a non-zero vendorId is
        // logged with the merchant type.
        if (fragment.vendorId == 0) {

            EventService.getInstance().logEvent((
                            (fragment.getString(R.string.custom_tracker_placeprofile_viewallbulletinboards))), (
                            (fragment.getString(R.string.custom_tracker_click))),
                    null,
                    null,
                    fragment.merchant.getVenderId(),
                    fragment.merchant instanceof Merchant
                            ? (fragment.getString(R.string.custom_tracker_entity_type_merchant))
                            : (fragment.getString(R.string.custom_tracker_entity_type_import)));


            // Only this branch adds a second, view event for the bulletin boards; a non-zero
            // vendorId logs just the click.
            EventService.getInstance().logEvent((
                            (fragment.getString(R.string.custom_tracker_placeprofile_placebulletinboards))), (
                            (fragment.getString(R.string.custom_tracker_view))),
                    null,
                    null,
                    fragment.merchant.getVenderId(),
                    fragment.merchant instanceof Merchant
                            ? (fragment.getString(R.string.custom_tracker_entity_type_merchant))
                            : (fragment.getString(R.string.custom_tracker_entity_type_import)));

        } else {
            // The vendor id takes the same fifth argument slot that the merchant's own id uses in
            // the branch above.
            EventService.getInstance().logEvent((
                            (fragment.getString(R.string.custom_tracker_placeprofile_viewallbulletinboards))), (
                            (fragment.getString(R.string.custom_tracker_click))),
                    null,
                    null,
                    fragment.vendorId,
                    fragment.getString(R.string.custom_tracker_entity_type_merchant));
        }

        // check if the user can add this place to the profile
        boolean showNewsToRecommend = true;
        // A null merchant keeps the flag true, so with canRecommend set the dialog is shown.
        if (fragment.merchant != null) {
            // A Merchant counts as stored when the merchant table has a row for its vendor id.
            if (fragment.merchant instanceof Merchant && AppDatabase.DB.getMerchantById(fragment.merchant.getVenderId()) != null) {
                showNewsToRecommend = false;
            }
            // A NonMerchant is looked up by import id instead; a merchant of neither class keeps
            // the flag true.
            if (fragment.merchant instanceof NonMerchant && AppDatabase.DB.getNonMerchantByImportId(fragment.merchant.getVenderId()) != null) {
                showNewsToRecommend = false;
            }
        }

        // Example: canRecommend true and a Merchant missing locally shows the dialog; canRecommend
        // false goes to navigation even for a place that is not stored.
        if (fragment.canRecommend && showNewsToRecommend) {
            // ask the user to add the place first
            fragment.showAddPlaceDialog();
        } else {
            // open the place bulletin board page for this merchant
            if (fragment.merchant instanceof Merchant) {
                // Only a Merchant has a bulletin page to open, keyed by getMerchantID rather than
                // the vendor id used in the checks above.
                PlaceBulletinFragment bulletinFragment = PlaceBulletinFragment.
                        newInstance(((Merchant) fragment.merchant).getMerchantID());
                ((HomeActivity) fragment.getActivity()).showFragment(bulletinFragment);
            }
        }
    }

    /**
     * Repeats the stored-place check of expand, but sends no tracking when the dialog is shown or
     * the place is not a Merchant.
     */
    @Override
    public void collapse() {
        // check if the user can add this place to the profile
        boolean showNewsToRecommend = true;
        if (fragment.merchant != null) {
            if (fragment.merchant instanceof Merchant && AppDatabase.DB.getMerchantById(fragment.merchant.getVenderId()) != null) {
                showNewsToRecommend = false;
            }
            if (fragment.merchant instanceof NonMerchant && AppDatabase.DB.getNonMerchantByImportId(fragment.merchant.getVenderId()) != null) {
                showNewsToRecommend = false;
            }
        }

        if (fragment.canRecommend && showNewsToRecommend) {
            // ask the user to add the place first
            fragment.showAddPlaceDialog();
        } else {

            // Tracking and navigation both sit inside this check, so a NonMerchant place does
            // nothing here.
            if (fragment.merchant instanceof Merchant) {
                // send the analytics event as click to view the single post
                AnalyticsHelper.sendEvent(
                        fragment.getActivity(),
                        fragment.getString(R.string.google_analytics_place_profile_screen),
                        fragment.getString(R.string.google_analytics_onClick),
                        fragment.getString(R.string.google_anaylytics_event_place_bulletin_board_tap_single));

                // Inside the Merchant check, so the entity type ternary below always yields the
                // merchant string.
                if (fragment.vendorId == 0) {
                    EventService.getInstance().logEvent((
                                    (fragment.getString(R.string.custom_tracker_placeprofile_viewallbulletinboards))), (
                                    (fragment.getString(R.string.custom_tracker_click))),
                            null,
                            null,
                            fragment.merchant.getVenderId(),
                            fragment.merchant instanceof Merchant
                                    ? (fragment.getString(R.string.custom_tracker_entity_type_merchant))
                                    : (fragment.getString(R.string.custom_tracker_entity_type_import)));
                } else {
                    // Same event as above, keyed by the fragment's vendorId in the fifth slot.
                    EventService.getInstance().logEvent((
                                    (fragment.getString(R.string.custom_tracker_placeprofile_viewallbulletinboards))), (
                                    (fragment.getString(R.string.custom_tracker_click))),
                            null,
                            null,
                            fragment.vendorId,
                            fragment.getString(R.string.custom_tracker_entity_type_merchant));
                }

                // Opens the bulletin page keyed by the merchant id, as expand does.
                PlaceBulletinFragment bulletinFragment = PlaceBulletinFragment.
                        newInstance(((Merchant) fragment.merchant).getMerchantID());
                ((HomeActivity) fragment.getActivity()).showFragment(bulletinFragment);
            }
        }
    }
}
