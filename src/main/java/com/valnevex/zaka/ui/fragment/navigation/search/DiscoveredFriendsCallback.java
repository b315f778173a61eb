/*
 * Handles one page of discovered-friend results for the search fragment. The response is dropped
 * unless its request id still matches lastSearchTime and the fragment is attached. An accepted
 * response is parsed from a JSON array into friends, filtered against the local database, and the
 * kept friends are handed to AddDiscoveredGroupRunnable through runIfAdded. Both the success and
 * the error path hide the loading indicator and clear isLoading, so PagingScrollListener can ask
 * for the next page.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.utils.GsonProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class DiscoveredFriendsCallback implements ResponseCallback {
    final SearchFragmentFactory fragment;
    /**
     * Value of lastSearchTime when the request was sent; it is compared again when the reply
     * arrives.
     */
    final long requestId;

    DiscoveredFriendsCallback(SearchFragmentFactory fragment, long requestId) {
        this.fragment = fragment;
        this.requestId = requestId;
    }

    @Override
    public void onError(ErrorType type, Exception exception) {
        // Only the current, attached search refreshes the list; a stale error leaves the loading
        // state to the newer request.
        if (requestId == fragment.lastSearchTime && fragment.isAdded()) {
            fragment.runIfAdded(new RefreshListRunnable(this));
            fragment.hideLoading();
            fragment.isLoading = false;
        }
    }

    @Override
    public void onSuccess(Object response) {
        // Responses to superseded requests are ignored
        if (requestId == fragment.lastSearchTime && fragment.isAdded()) {
            List<Friend> newFriends = new ArrayList<>();
            if (response != null && response instanceof JSONArray) {
                ArrayList<Friend> friends = GsonProvider.getGson().fromJson(response.toString(), new FriendListTypeToken(this).getType());
                // A page shorter than 50 marks the end, so scrolling stops paging; for example, 37
                // results set endReached, while exactly 50 clear it.
                if (friends == null || friends.isEmpty() || friends.size() < 50) {
                    fragment.endReached = true;
                } else {
                    fragment.endReached = false;
                }
                // Read once before the loop, so every friend in the page is checked against the
                // same invited set.
                List<Integer> invitedIds = AppDatabase.DB.getInvitedFriendIds();
                for (Friend friend : friends) {
                    // Friends who are already active are removed from types 2 and 3 in the local
                    // store and are not shown.
                    if (AppDatabase.DB.hasActiveFriend(friend.getUserID())) {
                        AppDatabase.DB.deleteFriendType(friend, 2);
                        AppDatabase.DB.deleteFriendType(friend, 3);
                    } else if (!invitedIds.contains(friend.getUserID()) && !AppDatabase.DB.isSelfConfirmed(friend.getUserID()) &&
                            (friend.getUserID() != CurrentSession.CURRENT.getUser().getUserId())) {
                        // A friend is kept only if not invited, not self-confirmed and not the
                        // current user; each kept friend is saved as type 2.
                        AppDatabase.DB.saveFriendType(friend, 2);
                        // Falls back to the profile image when no positive image id is set.
                        if (friend.imageID <= 0) {
                            friend.imageID = friend.profileImageID;
                        }
                        newFriends.add(friend);
                    }
                }
            }
            // Runs even when nothing was kept or the response was not an array, so the list still
            // refreshes with a possibly empty group.
            fragment.runIfAdded(new AddDiscoveredGroupRunnable(this, newFriends));
            fragment.hideLoading();
            fragment.isLoading = false;
        }
    }
}
