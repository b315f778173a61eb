/*
 * Comment screen for a referral recommendation: it shows the referral image and a horizontal
 * referee list, and loads, posts and deletes comments and likes through PlaceApi. Each request
 * gets a small callback class that writes into this fragment's fields (comments, totalComments,
 * isLoading, the like flags) and queues view work through runIfAdded. A page of comments takes two
 * requests, the count through ReferralPageCallback and then the comments. Likes change locally
 * first and are sent afterwards.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.RecommendCommentAdapter;
import com.valnevex.zaka.adapter.RecommendationRefereeAdapter;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.TextRecommendComment;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.FeedLikesFragment;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;
import com.valnevex.zaka.ui.fragment.feature.profile.MyProfileFragment;
import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.view.EffectItemClickListener;
import com.valnevex.zaka.view.ItemClickListener;
import com.valnevex.zaka.view.ItemSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

public class ReferralFragment extends BaseCommentFragment {
    private static String TAG3 = ReferralFragment.class.getName();

    private View friendsView;
    private RecyclerView friendsList;
    private RecommendationRefereeAdapter friendsAdapter;
    /**
     * Shown comments, oldest first; AddCommentsTask merges pages, AddPostedCommentTask appends and
     * RemoveCommentTask removes by the position given to deleteComment.
     */
    protected List<TextRecommendComment> comments = new ArrayList<>();
    protected RecommendCommentAdapter commentAdapter;

    @Override
    protected void postComment(String content, int place) {
        // The spinner is hidden by PostCommentCallback on success or PostCommentErrorTask on
        // failure.
        showDefaultLoading();
        PlaceApi.postReferralComment(CurrentSession.CURRENT.getUser().getUserId(),
                recommendation.getReferralInProfile().getReferralID(),
                content, new PostCommentCallback(this));
    }

    @Override
    protected boolean hasImage() {
        // An image id above 0 means an image is attached, the same test loadReferrerImage uses.
        return recommendation.getReferralInProfile().getImageID() > 0;
    }

    @Override
    protected void loadMoreComments(int page) {
        // isLoading blocks overlapping page loads until AddCommentsTask or an error path in
        // ReferralPageCallback or ReferralCommentsCallback clears it.
        if (!isLoading) {
            isLoading = true;
            showDefaultLoading();
            final int referralId = recommendation.getReferralInProfile().getReferralID();
            // The count is fetched first so totalComments is current when the page is merged.
            PlaceApi.getReferralCommentCount(referralId, new ReferralPageCallback(this, referralId, page));
        }
    }

    @Override
    protected void deleteComment(int position) {
        // position is kept in DeleteCommentCallback and removed from comments only once the server
        // confirms.
        TextRecommendComment comment = comments.get(position);
        showDefaultLoading();
        PlaceApi.deactivateReferralComment(comment.textRecCommentID,
                new DeleteCommentCallback(this, position));
    }

    private void fetchFriend(int friendId) {
        showDefaultLoading();
        ApiRequests.getPublicUserProfile(friendId, new FriendFetchCallback(this));
    }

    private void loadReferrerImage() {
        int imageId = recommendation.getReferralInProfile().getImageID();
        if (imageId > 0) {
            photoView.setVisibility(View.VISIBLE);
            // RGB_565 uses two bytes per pixel instead of four, halving bitmap memory.
            Picasso.with(getActivity())
                    .load(ImageUrls.getImageUrl(imageId))
                    .config(Bitmap.Config.RGB_565)
                    .into(photoView);
        } else {
            photoView.setVisibility(View.GONE);
        }
    }

    private void setupFriendsList() {
        friendsView = findViewById2(R.id.friend_view);
        friendsView.setVisibility(View.VISIBLE);

        // The adapter and the click handler below both read getRefereeCustomerID, so a tapped
        // position maps to the same referee shown.
        friendsAdapter = new RecommendationRefereeAdapter(getActivity(),
                recommendation.getReferralInProfile().getRefereeCustomerID(),
                recommendation.getReferralInProfile().getRefereeCustomerName(),
                recommendation.getReferralInProfile().getReferralID());
        friendsList = (RecyclerView) findViewById2(R.id.list_friends);
        friendsList.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        friendsList.setLayoutManager(layoutManager);
        friendsList.addItemDecoration(new ItemSpacingDecoration(
                ScreenUtils.dpToPx(getActivity(), 5.0F), ScreenUtils.dpToPx(getActivity(), 5.0F)));
        friendsList.setAdapter(friendsAdapter);
        friendsList.addOnItemTouchListener(new EffectItemClickListener(getActivity(), new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onFriendClicked(recommendation.getReferralInProfile().getRefereeCustomerID().get(position));
            }
        }));
    }

    protected void onFriendClicked(int originalFriendId) {
        int friendId = originalFriendId;
        // Tapping yourself opens your own profile rather than a friend profile.
        if (friendId == CurrentSession.CURRENT.getUser().getUserId()) {
            ((HomeActivity) getActivity()).showFragment(MyProfileFragment.newInstance());
        } else {
            // A friend already in AppDatabase opens without any request.
            final Friend friend = AppDatabase.DB.getFriendByUserId(friendId);
            if (friend != null) {
                runIfAdded(new Runnable() {
                    @Override
                    public void run() {
                        ((HomeActivity) getActivity()).showFragment(FriendProfileFragment.newInstance(friend));
                    }
                });
            } else {
                // not cached locally, load the profile from the server
                fetchFriend(friendId);
            }
        }
    }

    @Override
    protected void loadLikeState() {
        final int referralId = recommendation.getReferralInProfile().getReferralID();
        // Each part is requested only until it has loaded once, so a repeat call after both
        // succeed sends nothing.
        if (!likeStateLoaded) {
            PlaceApi.checkReferralLiked(currentUserId, referralId, new ReferralLikeStateCallback(this));
        }
        if (!likeCountLoaded) {
            PlaceApi.getReferralLikeCount(referralId, new ReferralCountCallback(this));
        }
    }

    @Override
    protected void toggleLike() {
        // Taps wait until state and count are both loaded, since the count is adjusted from the
        // stored value: liked with 5 becomes unliked with 4, drawn at once, then sent.
        if (likeStateLoaded && likeCountLoaded) {
            if (liked) {
                liked = false;
                likeCount--;
            } else {
                liked = true;
                likeCount++;
            }
            updateLikeViews();
            // Only an error reply acts, through ReferralLikeErrorTask; liked and likeCount keep
            // the local change.
            PlaceApi.postReferralLike(CurrentSession.CURRENT.getUser().getUserId(),
                    recommendation.getReferralInProfile().getReferralID(), liked,
                    new ReferralLikeErrorCallback(this));
        }
    }

    @Override
    protected void setupAdapter() {
        commentAdapter = new RecommendCommentAdapter(getActivity(), comments);
        commentsList.setAdapter(commentAdapter);
        commentAdapter.setListener(this);
    }

    @Override
    protected void showLikers() {
        // With no likes there is no likers screen to open.
        if (likeCount == 0) {
            return;
        }
        FeedLikesFragment recommendLikesFragment = FeedLikesFragment
                .newInstance(recommendation.getReferralInProfile().getReferralID(),
                        recommendation.getType());
        ((HomeActivity) getActivity()).showFragment(recommendLikesFragment);
    }

    @Override
    protected void updateEmptyView() {
        runIfAdded(new Runnable() {
            @Override
            public void run() {
                // Visible only while comments is empty; run through runIfAdded because it touches
                // a view.
                emptyView.setVisibility(comments.size() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void onContentReady() {
        // Unlike TextRecommendFragment, this override does not call super.onContentReady.
        loadReferrerImage();
        setupFriendsList();
    }
}
