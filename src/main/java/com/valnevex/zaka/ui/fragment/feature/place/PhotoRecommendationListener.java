/*
 * Reacts to the place profile's photo strip. A reset tap opens either the full recommendation list
 * or the add-place dialog, and a photo tap opens the recommendation viewer at the tapped index.
 * Every path first logs the tap to EventService and to the screen analytics helper, choosing the
 * logged id the same way as the other place listeners. Private photos arrive as Image objects and
 * are wrapped into PhotoRecommendationObject entries, so both kinds reach openRecommendations in
 * the same form.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.ExplorePhoto;
import com.valnevex.zaka.model.Image;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.model.PhotoRecommendationObject;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.recommend2.PlaceRecommendFragment;

import java.util.ArrayList;
import java.util.List;

class PhotoRecommendationListener implements PhotoViewCallback {

    final PlaceProfileFragment fragment;

    PhotoRecommendationListener(PlaceProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReset() {
        com.valnevex.zaka.sync.analytics.AnalyticsHelper.sendEvent(fragment.getActivity(), fragment.getString(R.string.google_analytics_place_profile_screen), fragment.getString(R.string.google_analytics_onClick), fragment.getString(R.string.google_anaylytics_event_place_photos_rec_view_all));
        // vendorId 0 means the id and entity type come from merchant, which must be non-null here.
        // Otherwise vendorId itself is logged as a merchant.
        if(fragment.vendorId == 0) {
            EventService.getInstance().logEvent(fragment.getString(R.string.custom_tracker_placeprofile_viewallrecs), fragment.getString(R.string.custom_tracker_click), null, null, fragment.merchant.getVenderId(), fragment.merchant instanceof Merchant ? fragment.getString(R.string.custom_tracker_entity_type_merchant) : fragment.getString(R.string.custom_tracker_entity_type_import));
        }
        else {
            EventService.getInstance().logEvent(fragment.getString(R.string.custom_tracker_placeprofile_viewallrecs), fragment.getString(R.string.custom_tracker_click), null, null, fragment.vendorId, fragment.getString(R.string.custom_tracker_entity_type_merchant));
        }
        // The dropdown is suppressed when the place is already stored locally, looked up by vendor
        // id in the merchant or non-merchant table according to its class. A null merchant keeps
        // the dropdown on.
        boolean shouldShowDropdown = true;
        if(fragment.merchant != null) {
            if((fragment.merchant instanceof Merchant) && AppDatabase.DB.getMerchantById(fragment.merchant.getVenderId()) != null) {
                shouldShowDropdown = false;
            }
            if((fragment.merchant instanceof NonMerchant) && AppDatabase.DB.getNonMerchantByImportId(fragment.merchant.getVenderId()) != null) {
                shouldShowDropdown = false;
            }
        }

        // For example, with canRecommend true and a Merchant missing from the database, this calls
        // showAddPlaceDialog. If the merchant is stored, or canRecommend is false,
        // PlaceRecommendFragment opens instead. The hosting activity must be a HomeActivity, or
        // the cast fails.
        if(!(fragment.canRecommend && shouldShowDropdown)) {
            ((HomeActivity) fragment.getActivity()).showFragment(PlaceRecommendFragment.newInstance(fragment.merchant));
        }
        else {
            fragment.showAddPlaceDialog();
        }
    }

    @Override
    public void onImagesLoaded(ArrayList<Image> images, int selected) {
        // This uses the same id choice as onReset, so merchant must be non-null when vendorId is
        // 0.
        if(fragment.vendorId == 0) {
            EventService.getInstance().logEvent(fragment.getString(R.string.custom_tracker_placeprofile_viewrec), fragment.getString(R.string.custom_tracker_click), null, null, fragment.merchant.getVenderId(), fragment.merchant instanceof Merchant ? fragment.getString(R.string.custom_tracker_entity_type_merchant) : fragment.getString(R.string.custom_tracker_entity_type_import));
        }
        else {
            EventService.getInstance().logEvent(fragment.getString(R.string.custom_tracker_placeprofile_viewrec), fragment.getString(R.string.custom_tracker_click), null, null, fragment.vendorId, fragment.getString(R.string.custom_tracker_entity_type_merchant));
        }
        com.valnevex.zaka.sync.analytics.AnalyticsHelper.sendEvent(fragment.getActivity(), fragment.getString(R.string.google_analytics_place_profile_screen), fragment.getString(R.string.google_analytics_onClick), fragment.getString(R.string.google_anaylytics_event_place_photos_rec_tap_private));
        List<PhotoRecommendationObject> recommendations = new ArrayList<>();
        // Each image becomes one entry of type Image carrying its created and updated times. The
        // list therefore keeps the images' order and size, and selected still points at the tapped
        // photo.
        for(Image image : images) {
            ExplorePhoto photo = new ExplorePhoto();
            photo.fromImage(image);
            PhotoRecommendationObject recommendationObject = new PhotoRecommendationObject();
            recommendationObject.setType("Image");
            recommendationObject.setImageInProfile(photo);
            recommendationObject.setCreatedAt(photo.getCreatedAt());
            recommendationObject.setUpdatedAt(photo.getUpdatedAt());
            recommendations.add(recommendationObject);
        }
        // false goes with the private-tap analytics event sent above; onRecommendationsLoaded
        // passes true.
        fragment.openRecommendations(false, recommendations, selected);
    }

    @Override
    public void onRecommendationsLoaded(List<PhotoRecommendationObject> recommendations, int selected) {
        if(fragment.vendorId == 0) {
            EventService.getInstance().logEvent(fragment.getString(R.string.custom_tracker_placeprofile_viewrec), fragment.getString(R.string.custom_tracker_click), null, null, fragment.merchant.getVenderId(), fragment.merchant instanceof Merchant ? fragment.getString(R.string.custom_tracker_entity_type_merchant) : fragment.getString(R.string.custom_tracker_entity_type_import));
        }
        else {
            EventService.getInstance().logEvent(fragment.getString(R.string.custom_tracker_placeprofile_viewrec), fragment.getString(R.string.custom_tracker_click), null, null, fragment.vendorId, fragment.getString(R.string.custom_tracker_entity_type_merchant));
        }
        com.valnevex.zaka.sync.analytics.AnalyticsHelper.sendEvent(fragment.getActivity(), fragment.getString(R.string.google_analytics_place_profile_screen), fragment.getString(R.string.google_analytics_onClick), fragment.getString(R.string.google_anaylytics_event_place_photos_rec_tap_public));
        // Public recommendations are passed through unchanged, with the flag set to true.
        fragment.openRecommendations(true, recommendations, selected);
    }
}
