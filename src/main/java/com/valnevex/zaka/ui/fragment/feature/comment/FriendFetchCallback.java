/*
 * Turns a public profile reply into a Friend and opens that friend's profile on HomeActivity;
 * ReferralFragment uses it when a tapped referee is not found in AppDatabase.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;
import com.valnevex.zaka.utils.GsonProvider;

import org.json.JSONObject;

class FriendFetchCallback implements ResponseCallback {

    final ReferralFragment fragment;

    FriendFetchCallback(ReferralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorType type, Exception ex) {
        fragment.hideLoading();
    }

    @Override
    public void onSuccess(Object data) {
        fragment.hideLoading();
        // A null or non-object reply, or one Gson turns into null, only hides the spinner.
        if (data != null && data instanceof JSONObject) {
            final Friend friend = GsonProvider.getGson().fromJson(data.toString(), Friend.class);
            if (friend != null) {
                // Navigation goes through runIfAdded rather than running straight from the network
                // callback.
                fragment.runIfAdded(new Runnable() {
                    public void run() {
                        ((HomeActivity) fragment.getActivity())
                                .showFragment(FriendProfileFragment.newInstance(friend));
                    }
                });
            }
        }
    }
}
