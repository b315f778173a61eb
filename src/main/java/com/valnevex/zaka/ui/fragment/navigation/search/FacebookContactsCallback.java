/*
 * Receives the server reply to a Facebook-contacts request for a FacebookFriendsFragment. On
 * success it parses the FacebookContacts array with Gson into Friend objects, filters them,
 * records the kept ones in the local database as type 2, and hands them to FacebookResultsRunnable
 * for the list. Both paths hide the loading indicator and clear the fragment's loading flag. A
 * successful reply that arrives after the fragment is detached changes nothing.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.utils.GsonProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class FacebookContactsCallback implements ResponseCallback {
    final FacebookFriendsFragment fragment;
    /**
     * User ids already shown in the fragment; contacts whose id appears here are skipped, so a
     * repeated page adds no duplicates.
     */
    final List existingIds;

    FacebookContactsCallback(FacebookFriendsFragment fragment, List existingIds) {
        this.fragment = fragment;
        this.existingIds = existingIds;
    }

    @Override
    public void onError(ErrorType type, Exception e) {
        // On error the list is redrawn as it is and loading is cleared, so another request can be
        // made.
        fragment.refreshViews();
        fragment.hideLoading();
        fragment.loading = false;
    }

    @Override
    public void onSuccess(Object response) {
        if (fragment.isAdded()) {
            List newFriends = new ArrayList();

            if (response != null && (response instanceof JSONObject)) {
                JSONObject json = (JSONObject) response;
                JSONArray array = json.optJSONArray("FacebookContacts");
                if (array != null) {
                    ArrayList result = (ArrayList) GsonProvider.getGson().fromJson(array.toString(), new FacebookContactsTypeToken(this).getType());

                    // endReached becomes true only for an empty page; any non-empty page, even a
                    // short one, leaves paging open.
                    if (result == null || result.isEmpty()) {
                        fragment.endReached = true;
                    } else {
                        fragment.endReached = false;
                    }

                    for (Friend friend : (ArrayList<Friend>) result) {
                        // A contact who is already an active friend is removed from the type 2 and
                        // type 3 records and is not shown.
                        if (AppDatabase.DB.hasActiveFriend(friend.getUserID())) {
                            AppDatabase.DB.deleteFriendType(friend, 2);
                            AppDatabase.DB.deleteFriendType(friend, 3);
                            continue;
                        }

                        // ignore ids already in the list
                        if (existingIds.contains(friend.getUserID())) {
                            continue;
                        }

                        // ignore self
                        if (friend.getUserID() == CurrentSession.CURRENT.getUser().getUserId()) {
                            continue;
                        }

                        // Only contacts that pass all three checks reach the database and the page
                        // handed to the list.
                        AppDatabase.DB.saveFriendType(friend, 2); // save references to db
                        newFriends.add(friend);
                    }
                }
            }

            // The page goes to the list through runIfAdded, while hideLoading and the flag reset
            // below are called here directly.
            fragment.runIfAdded(new FacebookResultsRunnable(this, newFriends));
            fragment.hideLoading();
            fragment.loading = false;
        }
    }
}
