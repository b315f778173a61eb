package com.valnevex.zaka.ui.fragment.feature.comment;

import android.view.View;

import com.valnevex.zaka.api.CustomerApi;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.EditEvent;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;

import de.greenrobot.event.EventBus;

/**
 * Click handler for a comment header: a place post opens the place profile, and other posts fetch
 * the place for the viewer's own posts and stored friends' posts.
 */
class FriendClickListener implements View.OnClickListener {
    final BaseCommentFragment fragment;

    FriendClickListener(BaseCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hideKeyboard();
        // The friend is looked up before branching so that the result, which may be null, can
        // travel with the profile request.
        final Friend friend = AppDatabase.DB.getFriendByUserId(fragment.userId);

        if (fragment.merchant != null) {
            ((HomeActivity) fragment.getActivity()).showFragment(PlaceProfileFragment.newInstance(fragment.merchant));
        } else {
            // The signed-in user's own post, or a stored friend's, goes on to fetch a profile. Any
            // other user gets the not-found dialog.
            if (friend != null || fragment.userId == CurrentSession.CURRENT.getUser().getUserId()) {
                EventBus.getDefault().post(new EditEvent());
                CustomerApi.getProfile(fragment.recommendation.getBaseMerchantID(), fragment.recommendation.isMerchant(), new MerchantResponseListener(this, friend));
            } else {
                ((HomeActivity) fragment.getActivity()).showDialogMessage("Oops", "\nSorry this referral can't  be found\n", new ReferralNotFoundCallback(this));
            }
        }
    }
}
