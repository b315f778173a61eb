/*
 * Shows the users and places that liked one bulletin board and opens the profile of whoever is
 * tapped. newInstance stores the board id; onViewCreated logs the screen, wires the list and close
 * controls, and requests the likes once with the fragment itself as the response callback. Parsed
 * likes go into feedLikes, the same list the adapter reads, and are then sorted and handed on for
 * a refresh. A tap goes through openCommenter to the signed-in user's own profile, a friend or
 * merchant cached in AppDatabase, or else a network fetch whose callback opens the profile.
 */
package com.valnevex.zaka.ui.fragment.feature;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.FeedLikeAdapter;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.CustomerApi;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.FeedLike;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.ui.fragment.feature.profile.MyProfileFragment;
import com.valnevex.zaka.utils.GsonProvider;
import com.valnevex.zaka.view.container.NavigationBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class FeedLikesFragment2 extends BaseFragment implements ResponseCallback {
    /**
     * The board whose likes are requested; only newInstance assigns it.
     */
    private int boardId;
    private ListView listView;
    private static String TAG = FeedLikesFragment2.class.getName();
    /**
     * Built over feedLikes itself, so entries added to that list are what the list view shows once
     * the adapter is notified.
     */
    FeedLikeAdapter adapter;
    public static FeedLikesFragment2 newInstance(int boardId) {
        FeedLikesFragment2 fragment = new FeedLikesFragment2();
        fragment.boardId = boardId;
        return fragment;
    }

    /**
     * FeedLikeItemClickListener reads this list by the clicked position, so it must stay in the
     * same order as the adapter rows.
     */
    List<FeedLike> feedLikes = new ArrayList<>();
    View loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feed_likes, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsHelper.sendScreenView(getActivity(), getResources().getString(R.string.google_analytics_like_screen));
        EventService.getInstance().logEvent(getString(R.string.custom_tracker_newsfeed_bulletinboard_likes), getString(R.string.custom_tracker_view), Integer.valueOf(boardId), getString(R.string.custom_tracker_entity_type_bulletinboardlike), null, getString(R.string.custom_tracker_entity_type_merchant));
        setupViews();
        // Likes load only while showDialogsOnError is set; clearing it first means a later
        // onViewCreated skips the request.
        if (showDialogsOnError)
        {
            showDialogsOnError = false;
            loadFeedLikes();
        }
    }

    private void setupViews() {
        // The loading view is kept so loadFeedLikes can show it before the request starts.
        loadingView = findViewById2(R.id.feed_likes_loading);
        ((TextView) findViewById2(R.id.feed_likes_header_title)).setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Dosis-Regular.ttf"));
        listView = (ListView)findViewById2(R.id.list_feed_likes);
        adapter = new FeedLikeAdapter(getActivity(), feedLikes);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FeedLikeItemClickListener(this));
        findViewById2(R.id.feed_likes_close).setOnClickListener(new HomeClickListener(this));
        // The root tap handler is attached only when the fragment has a view to attach it to.
        if (!(getView() == null)) {
            getView().setOnClickListener(new ShowHomeClickListener(this));
        }
    }

    /**
     * Resolves a tapped liker. The signed-in user opens their own profile, a known user opens a
     * cached Friend, an unknown user is fetched, and a non-user is treated as a merchant.
     */
    void openCommenter(int commenterID, boolean isUser) {
        if (isUser) {
            // Comparing with the session user's id keeps the viewer from landing on a friend
            // profile of themselves.
            if (commenterID == CurrentSession.CURRENT.getUser().getUserId()) {
                ((HomeActivity) getActivity()).showFragment(MyProfileFragment.newInstance());
            } else {
                // The local database is tried first; only a miss costs a network request through
                // loadFriend.
                Friend friend = AppDatabase.DB.getFriendByUserId(commenterID);
                if (friend != null) {
                    runIfAdded(new OpenProfileRunnable(this, friend));
                } else {
                    loadFriend(commenterID);
                }
            }
        } else {
            openMerchant(commenterID);
        }
    }

    private void loadFeedLikes() {
        loadingView.setVisibility(View.VISIBLE);
        // The results arrive in this fragment's onSuccess or onError.
        PlaceApi.getBulletinBoardLikes(boardId ,"OldToNew", 0, 0, FeedLikesFragment2.this);
    }

    private void openMerchant(int merchantId) {
        // The local database is tried first, and a miss falls back to fetchMerchant.
        Merchant merchant = AppDatabase.DB.getMerchantById(merchantId);
        if (merchant != null) {
            Friend friend = new Friend();
            // The Friend handed to the place screen carries only the signed-in user's id.
            friend.userID = CurrentSession.CURRENT.getUser().getUserId();
            runIfAdded(new OpenMerchantRunnable(this, merchant, friend));
        } else {
            fetchMerchant(merchantId);
        }
    }

    private void fetchMerchant(int merchantID) {
        // The int id is widened to long for the profile request, and FeedLikesMerchantCallback
        // opens the place once the body arrives.
        CustomerApi.getProfile((long) merchantID, true, new FeedLikesMerchantCallback(this));
    }

    @Override
    public void setupBackButton(NavigationBar navigationBar) {
        super.setupBackButton(navigationBar);
        // The base back button is set up first, then the root entry of the navigation bar is
        // hidden on this screen.
        navigationBar.setRootVisible(false);
    }

    public void loadFriend(int userID) {
        // Shows the default loading state before the request, and FriendResponseCallback handles
        // the reply.
        showDefaultLoading();
        ApiRequests.getPublicUserProfile(userID, new FriendResponseCallback(this));
    }

    @Override
    public void onDestroyView() {
        // The end-of-screen analytics call runs before super.onDestroyView, while the activity and
        // resources are still reachable.
        AnalyticsHelper.sendEndScreen(getActivity(), getResources().getString(R.string.google_analytics_like_screen));
        super.onDestroyView();
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
        // An error shows an alert, then hands HideLoadingRunnable to runIfAdded. A fragment that
        // has left its activity has no resources to read the title from.
        if (!isAdded()) {
            return;
        }
        showAlert(getString(R.string.error_title), e.getMessage());
        runIfAdded(new HideLoadingRunnable(this));
    }

    @Override
    public void onSuccess(Object response) {
        // Only a non-empty JSONArray is parsed; any other reply adds nothing.
        if (response != null && (response instanceof JSONArray) && ((JSONArray) response).length() > 0) {
            // New likes are appended to any already in the list rather than replacing them.
            feedLikes.addAll(GsonProvider.getGson().fromJson(response.toString(), new FeedLikeListType(this).getType()));
        }
        // Sorting is skipped when the list is empty.
        if (!feedLikes.isEmpty()) {
            Collections.sort(this.feedLikes, new FeedLikeTimeComparator(this));
        }
        // The refresh is handed off even when nothing was added, so the screen updates on an empty
        // reply too.
        runIfAdded(new RefreshCommentsRunnable(this));
    }
}
