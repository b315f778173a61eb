/*
 * Handles the server reply to the mutual-friend suggestions request that SearchFragmentFactory
 * sends when the query is empty. Each instance carries the lastSearchTime stamped when it was
 * created, and a reply is applied only if that stamp still matches the fragment's and the fragment
 * is attached. Accepted results are parsed from the MutualContacts array, filtered, saved to the
 * database as type 2 and passed to MutualResultsRunnable. Both the success and error paths clear
 * isLoading, so the next request can go out.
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

class MutualContactsCallback implements ResponseCallback {
    final SearchFragmentFactory fragment;
    /**
     * Stamp of the search this request belongs to; startSearch restamps lastSearchTime, so any
     * reply to an earlier search fails the equality checks below.
     */
    final long requestTime;

    MutualContactsCallback(SearchFragmentFactory fragment, long requestTime) {
        this.fragment = fragment;
        this.requestTime = requestTime;
    }

    @Override
    public void onError(ErrorType errorType, Exception exception) {
        // responses to an older search are ignored
        if (requestTime == fragment.lastSearchTime && fragment.isAdded()) {
            // On error the list is only redrawn, which also stops the swipe-refresh animation.
            fragment.runIfAdded(new RefreshListRunnable2(this));
            fragment.hideLoading();
            fragment.isLoading = false;
        }
    }

    @Override
    public void onSuccess(Object response) {
        if (requestTime == fragment.lastSearchTime && fragment.isAdded()) {
            List newFriends = new ArrayList();
            if (response != null && (response instanceof JSONObject)) {
                JSONObject json = (JSONObject) response;
                JSONArray array = json.optJSONArray("MutualContacts");
                if (array != null) {
                    ArrayList friendResults = (ArrayList) GsonProvider.getGson()
                            .fromJson(array.toString(), new MutualContactsTypeToken(this).getType());

                    // Pages are requested 50 at a time, so a page of fewer than 50 means there are
                    // no more results: 37 results set endReached, while exactly 50 leave it false.
                    if (friendResults == null || friendResults.isEmpty() || friendResults.size() < 50) {
                        fragment.endReached = true;
                    } else {
                        fragment.endReached = false;
                    }

                    // Read once per page rather than once per friend; friends whose ids are in
                    // this list are skipped below.
                    List<Integer> invitedIds = AppDatabase.DB.getInvitedFriendIds();

                    for (Friend friend : (ArrayList<Friend>) friendResults) {
                        // Someone who is already an active friend is removed from the type 2 and
                        // type 3 records instead of being suggested.
                        if (AppDatabase.DB.hasActiveFriend(friend.getUserID())) {
                            AppDatabase.DB.deleteFriendType(friend, 2);
                            AppDatabase.DB.deleteFriendType(friend, 3);
                            continue;
                        }
                        // A friend is kept only when not already invited, not self-confirmed in
                        // the database, and not the current user.
                        if ((!invitedIds.contains(friend.getUserID()))
                                && (!AppDatabase.DB.isSelfConfirmed(friend.getUserID()))) {
                            if (friend.getUserID() == CurrentSession.CURRENT.getUser().getUserId()) {
                                continue;
                            }
                        } else {
                            continue;
                        }

                        // save references to db
                        AppDatabase.DB.saveFriendType(friend, 2);
                        newFriends.add(friend);
                    }
                }
            }

            // hideLoading and the isLoading reset are called here directly, not from the runnable
            // that shows the page.
            fragment.runIfAdded(new MutualResultsRunnable(this, newFriends));
            fragment.hideLoading();
            fragment.isLoading = false;
        }
    }
}
