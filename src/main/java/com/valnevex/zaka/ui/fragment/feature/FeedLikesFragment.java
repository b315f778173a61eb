/*
 * Lists who liked one image, text recommendation or referral, fetching the likes once when the
 * view is first created. likeType chooses both the request sent in loadLikes and the entity type
 * logged. onSuccess adds the parsed FeedLike items to the list the adapter was built on, sorts
 * them with FeedLikeTimeComparator2 and runs FeedLikesLoadedRunnable. Tapping a row passes the
 * liker to handleUserAction, which opens the user's own profile, a stored friend's profile, a
 * fetched public profile, or a merchant's place.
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
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.FeedLike;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.ui.fragment.feature.profile.MyProfileFragment;
import com.valnevex.zaka.utils.GsonProvider;
import com.valnevex.zaka.view.container.NavigationBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class FeedLikesFragment extends BaseFragment implements ResponseCallback {
    private static String TAG = FeedLikesFragment.class.getName();
    private ListView likesList;
    /**
     * ID of the liked item; it is set only by newInstance and sent with every likes request.
     */
    private int targetId;
    /**
     * loadLikes compares this against Image, TextRecommend and Referral; any other value matches
     * none of its branches.
     */
    private String likeType = "Image";
    FeedLikeAdapter likesAdapter;
    /**
     * onSuccess adds to this list without clearing it first, so the list grows with each reply.
     */
    List<FeedLike> likes = new ArrayList<>();

    public static FeedLikesFragment newInstance(int referralID, String likeType) {
        FeedLikesFragment fragment = new FeedLikesFragment();
        fragment.targetId = referralID;
        fragment.likeType = likeType;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feed_likes, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsHelper.sendScreenView(getActivity(), getResources().getString(R.string.google_analytics_like_screen));
        // Logged with the entity type of likeType and a null merchant ID.
        EventService.getInstance().logEvent(getString(R.string.custom_tracker_recommendation_like), getString(R.string.custom_tracker_view), Integer.valueOf(targetId), getString(likeType.equals("Image") ? R.string.custom_tracker_entity_type_image : likeType.equals("TextRecommend") ? R.string.custom_tracker_entity_type_textrecommend : R.string.custom_tracker_entity_type_referral), null, getString(R.string.custom_tracker_entity_type_merchant));
        initViews();
        // Likes are fetched only while showDialogsOnError is still true, and the flag is cleared
        // first, so a view created again for this instance does not fetch them twice.
        if (showDialogsOnError) {
            showDialogsOnError = false;
            loadLikes();
        }
    }

    private void initViews() {
        ((TextView) findViewById2(R.id.feed_likes_header_title)).setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Dosis-Regular.ttf"));
        likesList = (ListView) findViewById2(R.id.list_feed_likes);
        likesAdapter = new FeedLikeAdapter(getActivity(), likes);
        likesList.setAdapter(likesAdapter);
        likesList.setOnItemClickListener(new LikeItemClickListener(this));
        findViewById2(R.id.feed_likes_close).setOnClickListener(new CloseClickListener(this));
        if (getView() != null) {
            // A tap on the root view itself goes to DismissClickListener.
            getView().setOnClickListener(new DismissClickListener(this));
        }
    }

    @Override
    public void setupBackButton(NavigationBar toolbar) {
        super.setupBackButton(toolbar);
        toolbar.setRootVisible(false);
    }

    private void loadLikes() {
        // Each request asks from index 0 in OldToNew order, and the reply comes back to this
        // fragment's onSuccess or onError.
        findViewById2(R.id.feed_likes_loading).setVisibility(View.VISIBLE);
        if (likeType.equals("Image")) {
            ApiRequests.listImageLikes(targetId, 0, "OldToNew", 0, this);
        } else if (likeType.equals("TextRecommend")) {
            ApiRequests.listRecommendLikes(targetId, 0, "OldToNew", 0, this);
        } else if (likeType.equals("Referral")) {
            ApiRequests.listReferralLikes(targetId, 0, "OldToNew", 0, this);
        }
    }

    public void showUserProfile(int userId) {
        showDefaultLoading();
        // showDefaultLoading comes from the base class; FriendFetchCallback receives the public
        // profile.
        ApiRequests.getPublicUserProfile(userId, new FriendFetchCallback(this));
    }

    private void openMerchantOrLoad(int userId) {
        Merchant merchant = AppDatabase.DB.getMerchantById(userId);
        // A merchant found locally opens at once, together with a Friend whose userID is the
        // session user; otherwise the profile is loaded from the server.
        if (merchant != null) {
            Friend friend = new Friend();
            friend.userID = CurrentSession.CURRENT.getUser().getUserId();
            runIfAdded(new OpenMerchantPlaceRunnable(this, merchant, friend));
        } else {
            loadMerchant(userId);
        }
    }

    private void loadMerchant(int userId) {
        // The int ID is widened to long for CustomerApi, and MerchantOpenCallback handles the
        // reply.
        CustomerApi.getProfile((long) userId, true, (ResponseCallback) new MerchantOpenCallback(this));
    }

    @Override
    public void onDestroyView() {
        AnalyticsHelper.sendEndScreen(getActivity(), getResources().getString(R.string.google_analytics_like_screen));
        super.onDestroyView();
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
        // A fragment that has left its activity has no resources to read the title from.
        if (!isAdded()) {
            return;
        }
        // Shows the error message, then hides the loading view through
        // HideFeedLikesLoadingRunnable.
        showAlert(getString(R.string.error_title), e.getMessage());
        runIfAdded(new HideFeedLikesLoadingRunnable(this));
    }

    @Override
    public void onSuccess(Object response) {
        // A null, non-array or empty reply adds nothing, but any likes already held are still
        // sorted and shown again below.
        if (response != null && (response instanceof JSONArray) && ((JSONArray) response).length() > 0) {
            likes.addAll((List) GsonProvider.getGson().fromJson(response.toString(), new FeedLikeListTypeToken(this).getType()));
        }
        if (!likes.isEmpty()) {
            Collections.sort(likes, new FeedLikeTimeComparator2(this));
        }
        // Runs for every reply, including an empty one, after the list has been sorted.
        runIfAdded(new FeedLikesLoadedRunnable(this));
    }

    /**
     * Package-private so that LikeItemClickListener can call it. When isFriendId is true, the
     * session user's own ID opens MyProfileFragment, a friend stored in AppDatabase opens through
     * OpenFriendProfileFromFragmentRunnable, and any other ID fetches the public profile.
     * Otherwise openMerchantOrLoad takes the ID.
     */
    void handleUserAction(int userId, boolean isFriendId) {
        if (isFriendId) {
            if (userId == CurrentSession.CURRENT.getUser().getUserId()) {
                ((HomeActivity) getActivity()).showFragment(MyProfileFragment.newInstance());
            } else {
                Friend friend = AppDatabase.DB.getFriendByUserId(userId);
                if (friend != null) {
                    runIfAdded(new OpenFriendProfileFromFragmentRunnable(this, friend));
                } else {
                    showUserProfile(userId);
                }
            }
        } else {
            openMerchantOrLoad(userId);
        }
    }
}
