/*
 * Decides, from a friend's public profile response, whether that friend's places may be loaded. A
 * PRIVATE setting shows the private message. A FRIENDS_OF_FRIENDS setting, or an active friendship
 * in the local database, starts the vendor request. Any other case shows the private message, and
 * a failure or non-JSON reply shows the empty state.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.User;

import org.json.JSONObject;

class FriendPlacesCallback implements ResponseCallback {

    final FriendPlacesFragment fragment;

    FriendPlacesCallback(FriendPlacesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorType type, Exception exception) {
        fragment.hideLoading();
        fragment.runIfAdded(new NoPlacesFailRunnable(this));
    }

    @Override
    public void onSuccess(Object response) {
        if (response instanceof JSONObject) {
            User user = new User((JSONObject) response);
            if ("PRIVATE".equals(user.getVendorPrivacySetting())) {
                fragment.runIfAdded(new PrivatePlacesRunnable(this));
            } else if ("FRIENDS_OF_FRIENDS".equals(user.getVendorPrivacySetting())) {
                fragment.loadFriendMerchants();
            } else if (AppDatabase.DB.getActiveFriendByCustomerId(user.getUserId() + "") != null) {
                fragment.loadFriendMerchants();
            } else {
                fragment.runIfAdded(new HiddenPlacesRunnable(this));
            }
        } else {
            onError(null, null);
        }
    }
}
