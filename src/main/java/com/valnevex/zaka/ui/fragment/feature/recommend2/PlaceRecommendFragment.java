/*
 * Shows the photos for one merchant in a public and a private tab, on top of the base fragment's
 * paging. A tap opens a list fragment for the merchant on the tapped tab's photos. Public pages
 * come from the vendor images endpoint. Private pages come from the user's private vendor album,
 * looked up in the local database, and the tab is marked finished at once when that album is
 * absent. Both requests are skipped while one for the same tab is running or when no merchant is
 * set.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend2;

import com.valnevex.zaka.EventBusHolder;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Album;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.PhotoRecommendationObject;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.recommend.RecommendListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link PlaceRecommendFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PlaceRecommendFragment extends ProfilePhotosFragment {

    public static PlaceRecommendFragment newInstance(BaseMerchant merchant) {
        PlaceRecommendFragment fragment = new PlaceRecommendFragment();
        fragment.merchant = merchant;
        return fragment;
    }

    @Override
    protected void onPhotosLoaded(List<PhotoRecommendationObject> photos, int position) {
        ArrayList<PhotoRecommendationObject> cppList = new ArrayList<>(photos);
        if (viewType.equals(RecommendType.TYPE_PUBLIC)) {
            RecommendListFragment fragment = RecommendListFragment.createForMerchant(EventBusHolder.PLACE_PROFILE_PUBLIC_RECOMMEND,
                    cppList, position, 0, null, 0, merchant);
            ((HomeActivity) getActivity()).showFragment(fragment);
        } else {
            RecommendListFragment fragment = RecommendListFragment.createForMerchant(EventBusHolder.PLACE_PROFILE_PRIVATE_RECOMMEND,
                    cppList, position, 0, null, 0, merchant);
            ((HomeActivity) getActivity()).showFragment(fragment);
        }
    }

    @Override
    protected void loadNextPage() {
        try {
            switch (viewType) {
                case TYPE_PRIVATE:
                    // private photos are only requested while nothing is shown yet
                    if (displayedPhotos.size() == 0) {
                        super.loadNextPage();
                    }
                    break;
                case TYPE_PUBLIC:
                    super.loadNextPage();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPublicCountChanged(int loaded) {
        if (publicLoadState != LoadState.LOADING && merchant != null) {
            publicLoadState = LoadState.LOADING;
            ApiRequests.getVendorImagesAndRecs(new PlaceLoadCallback(this),
                    merchant.getVenderId(), merchant.isZakaMerchant(), loaded, 20L);
        }
    }

    @Override
    protected void onPrivateCountChanged(int loaded) {
        if (privateLoadState != LoadState.LOADING && merchant != null) {
            privateLoadState = LoadState.LOADING;
            // Computed from the merchant's runtime class and passed to the request along with the
            // vendor id.
            boolean isMerchant = merchant instanceof Merchant;
            Album album = AppDatabase.DB.getAlbumByType("CUSTOMER_PRIVATE_VENDOR_PHOTOS");
            if (album != null) {
                ApiRequests.listPrivateVendorList(new PhotoListCallback(this), album.getAlbumID(),
                        merchant.getVenderId(), isMerchant, loaded, 20L);
            } else {
                // With no album there is nothing to fetch, so the tab goes straight to FINISH and
                // the fragment is notified; this also keeps the LOADING guard from blocking later
                // calls.
                privateLoadState = LoadState.FINISH;
                notifyLoadFinished();
            }
        }
    }
}
