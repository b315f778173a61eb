/*
 * Shows the signed-in user's own profile photos in a public and a private tab, on top of the base
 * fragment's paging. Tapping a photo opens a list fragment on the tapped tab's photos, labelled
 * with the current session user's name and image. Each tab fetches pages through its own API call
 * with the count already loaded and 20. The LOADING state keeps a second request for the same tab
 * from starting before the first answers.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend2;

import com.valnevex.zaka.EventBusHolder;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.PhotoRecommendationObject;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.recommend.RecommendListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link MyProfileRecommendFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyProfileRecommendFragment extends ProfilePhotosFragment {

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @return A new instance of fragment MyProfileRecommendFragment.
     */
    public static MyProfileRecommendFragment newInstance(int userId) {
        MyProfileRecommendFragment fragment = new MyProfileRecommendFragment();
        fragment.profileUserId = userId;
        return fragment;
    }

    @Override
    protected void onPhotosLoaded(List<PhotoRecommendationObject> photos, int position) {
        // Copies the list so the opened fragment holds its own ArrayList, unaffected by later
        // changes to the source list.
        ArrayList<PhotoRecommendationObject> cppList = new ArrayList<>(photos);
        // Only the event-bus key differs between the tabs; every other argument is the same.
        if (viewType.equals(RecommendType.TYPE_PUBLIC)) {
            RecommendListFragment fragment = RecommendListFragment.create(EventBusHolder.MY_PROFILE_PUBLIC_RECOMMEND,
                    cppList, position, profileUserId,
                    CurrentSession.CURRENT.getUser().getName(),
                    CurrentSession.CURRENT.getUser().getImageId());
            ((HomeActivity) getActivity()).showFragment(fragment);
        } else {
            RecommendListFragment fragment = RecommendListFragment.create(EventBusHolder.MY_PROFILE_PRIVATE_RECOMMEND,
                    cppList, position, profileUserId,
                    CurrentSession.CURRENT.getUser().getName(),
                    CurrentSession.CURRENT.getUser().getImageId());
            ((HomeActivity) getActivity()).showFragment(fragment);
        }
    }

    @Override
    protected void onPublicCountChanged(int currLoad) {
        // Skips the call while a request for this tab is in flight; otherwise it marks the tab
        // LOADING, and MyProfileLoadCallback later replaces that with FINISH or ERROR.
        if (publicLoadState != LoadState.LOADING) {
            publicLoadState = LoadState.LOADING;
            ApiRequests.getAllUserImagesAndRecs(new MyProfileLoadCallback(this),
                    profileUserId, currLoad, 20L);
        }
    }

    @Override
    protected void onPrivateCountChanged(int currLoad) {
        if (privateLoadState != LoadState.LOADING) {
            privateLoadState = LoadState.LOADING;
            // Private photos use a different endpoint, and their callback converts each
            // ExplorePhoto into a recommendation object.
            ApiRequests.listAllPrivateVendors(new MyProfileResponseCallbackHolder(this),
                    profileUserId, currLoad, 20L);
        }
    }
}
