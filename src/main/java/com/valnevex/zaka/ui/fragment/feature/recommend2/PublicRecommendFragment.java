/*
 * Shows another user's public photos and recommendations. The tab switcher and photo header are
 * hidden once the view is built, so only the public tab is used. Public pages are requested
 * through the API, guarded by the LOADING state. A private-page request is answered at once by
 * marking that tab finished with no more pages, without a network call. A tapped photo opens a
 * list fragment labelled with the friend's name and image from the local database, or with
 * placeholders when the user is not a stored friend.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend2;

import android.os.Bundle;
import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.EventBusHolder;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.PhotoRecommendationObject;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.recommend.RecommendListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link PublicRecommendFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PublicRecommendFragment extends ProfilePhotosFragment {

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @return A new instance of fragment PublicRecommendFragment.
     */
    public static PublicRecommendFragment newInstance(int userId) {
        PublicRecommendFragment fragment = new PublicRecommendFragment();
        fragment.profileUserId = userId;
        return fragment;
    }

    @Override
    protected void onPhotosLoaded(List<PhotoRecommendationObject> photos, int position) {
        Friend friend = AppDatabase.DB.getFriendByUserId(profileUserId);
        ArrayList<PhotoRecommendationObject> cppList = new ArrayList<>(photos);
        if (friend != null) {
            RecommendListFragment fragment = RecommendListFragment.create(EventBusHolder.FRIEND_PROFILE_PUBLIC_RECOMMEND, cppList,
                    position, profileUserId, friend.getName(), friend.getImageID());
            ((HomeActivity) getActivity()).showFragment(fragment);
        } else {
            // Without a stored friend, the text "Loading..." and image id -1 are passed in place
            // of the friend's details.
            RecommendListFragment fragment = RecommendListFragment.create(EventBusHolder.FRIEND_PROFILE_PUBLIC_RECOMMEND, cppList,
                    position, profileUserId, "Loading...", -1);
            ((HomeActivity) getActivity()).showFragment(fragment);
        }


    }

    @Override
    protected void onPublicCountChanged(int loaded) {
        if (publicLoadState != LoadState.LOADING) {
            publicLoadState = LoadState.LOADING;
            ApiRequests.getPublicUserImagesAndRecs(new PublicLoadCallback(this),
                    profileUserId, loaded, 20L);
        }
    }

    @Override
    protected void onPrivateCountChanged(int loaded) {
        // Marks the private tab done and sets privateHasMore, so the scroll listener's private
        // branch stops asking for pages.
        privateLoadState = LoadState.FINISH;
        privateHasMore = true;
        privateLoaded = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base view setup runs first so that the views looked up below exist.
        super.onViewCreated(view, savedInstanceState);
        findViewById2(R.id.view_type_container).setVisibility(View.GONE);
        findViewById2(R.id.photo_header).setVisibility(View.GONE);
    }
}
