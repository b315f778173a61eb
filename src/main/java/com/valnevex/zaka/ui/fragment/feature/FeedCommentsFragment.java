/*
 * Shows the comments of one bulletin board and lets the user post comments, delete them and open
 * the profile of a comment's author. Most requests first show the loading view and then report to
 * their own callback class. onSuccess clears and refills the comments list handed to
 * FeedCommentAdapter2, reverses its order and runs UpdateCommentsFooterRunnable. loadComments uses
 * isSubmitting so only one count request runs at a time, and both onSuccess and onError clear that
 * flag again.
 */
package com.valnevex.zaka.ui.fragment.feature;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.FeedCommentAdapter2;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.CustomerApi;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.BulletinBoard;
import com.valnevex.zaka.model.FeedComment;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.sync.MixpanelTracker;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.ui.fragment.feature.comment.CommentActionListener;
import com.valnevex.zaka.ui.fragment.feature.profile.MyProfileFragment;
import com.valnevex.zaka.utils.GsonProvider;
import com.valnevex.zaka.view.container.NavigationBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedCommentsFragment extends BaseFragment implements ResponseCallback, CommentActionListener {
    private static String TAG = FeedCommentsFragment.class.getName();

    ListView commentsList;
    EditText commentInput;
    TextView previousComments;

    /**
     * Set only by newInstance. onViewCreated reads its board and merchant IDs, so the fragment has
     * to be created through newInstance.
     */
    BulletinBoard bulletinBoard;
    /**
     * True while a loadComments request is in flight; onSuccess and onError set it back to false.
     */
    boolean isSubmitting;
    FeedCommentAdapter2 commentsAdapter;
    int pageSize = 0;
    int pageIndex = 0;
    int maxComments = 30;
    int commentsPerPage = 10;
    /**
     * onSuccess clears and refills this same list object, which is the one given to the adapter in
     * setupCommentsList.
     */
    List<FeedComment> comments = new ArrayList<>();

    public static FeedCommentsFragment newInstance(BulletinBoard bulletinBoard) {
        FeedCommentsFragment fragment = new FeedCommentsFragment();
        fragment.bulletinBoard = bulletinBoard;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feed_comments, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The keyboard is hidden from a runnable run 120 ms later on the current thread's looper,
        // not during attach itself.
        new Handler().postDelayed(new HideKeyboardRunnable(this), 120);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsHelper.sendScreenView(getActivity(), getResources().getString(R.string.google_analytics_bulletinboard_comments_screen));
        // Logs the view event with the board ID as the entity and the board's merchant ID as the
        // related merchant entity.
        EventService.getInstance().logEvent(getString(R.string.custom_tracker_newsfeed_bulletinboard_comments), getString(R.string.custom_tracker_view), Integer.valueOf(bulletinBoard.getBulletinBoardID()), getString(R.string.custom_tracker_entity_type_bulletinboardcomment), Integer.valueOf(bulletinBoard.getMerchantID()), getString(R.string.custom_tracker_entity_type_merchant));
        initViews();
        // Comments load only while showDialogsOnError is still true, and the flag is cleared
        // first, so a view created again for this same instance does not load them a second time.
        if (showDialogsOnError) {
            showDialogsOnError = false;
            pageSize = 10;
            loadComments(pageSize);
        }
    }

    private void initViews() {
        commentInput = (EditText) findViewById2(R.id.feed_comments_input);
        previousComments = (TextView) findViewById2(R.id.feed_comments_previous_comments);
        previousComments.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
        ((TextView) findViewById2(R.id.feed_comments_header_title)).setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Dosis-Regular.ttf"));
        // The list and its adapter are set up before onViewCreated starts the first load, because
        // onSuccess fills the adapter's list.
        setupCommentsList();
        findViewById2(R.id.feed_comments_close).setOnClickListener(new ToolbarBackClickListener(this));
        findViewById2(R.id.feed_comments_send).setOnClickListener(new SendCommentClickListener(this));
        previousComments.setOnClickListener(new LoadMoreCommentsClickListener(this));
    }

    @Override
    public void setupBackButton(NavigationBar toolbar) {
        super.setupBackButton(toolbar);
        toolbar.setRootVisible(false);
    }

    /**
     * The user ID sent with the comment is read from CurrentSession; CommentPostedCallback
     * receives the reply.
     */
    void postComment(String comment, int postedByUserId) {
        showLoading();
        int userId = CurrentSession.CURRENT.getUser().getUserId();
        PlaceApi.postBulletinBoardComment(bulletinBoard.getBulletinBoardID(), userId, comment, new CommentPostedCallback(this));
    }


    /**
     * Asks for the comment count first and hands numComments to CommentCountCallback. A second
     * call made before onSuccess or onError clears isSubmitting returns at once, without a request
     * and without showing the loading view.
     */
    final void loadComments(int numComments) {
        if (!isSubmitting) {
            isSubmitting = true;
            showLoading();
            PlaceApi.getBulletinBoardCommentCount(bulletinBoard.getBulletinBoardID(), new CommentCountCallback(this, numComments));
        }
    }

    /**
     * position indexes the same comments list the adapter shows; an index outside it throws
     * IndexOutOfBoundsException before any request is made.
     */
    private void deleteComment(int position) {
        FeedComment comment = comments.get(position);
        showLoading();
        PlaceApi.deactivateBulletinBoardComment(comment.bulletinBoardCommentID, new CommentDeletedCallback(this));
    }

    private void setupCommentsList() {
        commentsList = (ListView) findViewById2(R.id.list_feed_comments);
        commentsAdapter = new FeedCommentAdapter2(getActivity(), comments);
        commentsAdapter.setListener(this);
        commentsList.setAdapter(commentsAdapter);
    }

    public void openUserProfile(int userId) {
        showLoading();
        // CommentsFriendCallback receives the public profile for userId.
        ApiRequests.getPublicUserProfile(userId, new CommentsFriendCallback(this));
    }

    /**
     * When isFriendId is true, the session user's own ID opens MyProfileFragment, a friend stored
     * in AppDatabase opens through CommentsAuthorProfileRunnable, and any other ID fetches the
     * public profile. When it is false, the ID goes down the merchant path.
     */
    private void handleUserAction(int userId, boolean isFriendId) {
        if (isFriendId) {
            if (userId == CurrentSession.CURRENT.getUser().getUserId()) {
                ((HomeActivity) getActivity()).showFragment(MyProfileFragment.newInstance());
            } else {
                Friend friend = AppDatabase.DB.getFriendByUserId(userId);
                if (friend != null) {
                    runIfAdded(new CommentsAuthorProfileRunnable(this, friend));
                } else {
                    openUserProfile(userId);
                }
            }
        } else {
            openMerchantOrAddFriend(userId);
        }
    }

    /**
     * A merchant found in the local database opens at once, together with a Friend whose userID is
     * the session user; otherwise the profile is fetched from the server.
     */
    private void openMerchantOrAddFriend(int userId) {
        Merchant merchant = AppDatabase.DB.getMerchantById(userId);
        if (merchant != null) {
            Friend friend = new Friend();
            friend.userID = CurrentSession.CURRENT.getUser().getUserId();
            runIfAdded(new CommentsOpenPlaceRunnable(this, merchant, friend));
        } else {
            loadUserThenOpen(userId);
        }
    }

    private void loadUserThenOpen(int userId) {
        // The int ID is widened to long for CustomerApi, and CommentsMerchantCallback handles the
        // reply.
        CustomerApi.getProfile((long) userId, true, (ResponseCallback) new CommentsMerchantCallback(this));
    }

    @Override
    public void onDestroyView() {
        AnalyticsHelper.sendEndScreen(getActivity(), getResources().getString(R.string.google_analytics_bulletinboard_comments_screen));
        super.onDestroyView();
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
        // Shows the exception message under the error title, then hides the loading view and
        // clears isSubmitting so that loadComments can run again.
        showAlert(getString(R.string.error_title), e.getMessage());
        hideCommentsLoading();
        isSubmitting = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resize the layout when the keyboard is shown
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onSuccess(Object response) {
        // Clearing first makes each reply replace the whole list; a null, non-array or empty reply
        // leaves the list empty.
        comments.clear();
        if (response != null && (response instanceof JSONArray) && ((JSONArray) response).length() > 0) {
            // Gson parses the array's text into the element type from FeedCommentListTypeToken.
            // Reversing then turns a parsed [c1, c2, c3] into [c3, c2, c1].
            comments.addAll((List) GsonProvider.getGson().fromJson(response.toString(), new FeedCommentListTypeToken(this).getType()));
            Collections.reverse(comments);
        }
        // The footer refresh, hiding the loading view and clearing isSubmitting all happen for
        // every reply, including an empty one.
        runIfAdded(new UpdateCommentsFooterRunnable(this));
        hideCommentsLoading();
        isSubmitting = false;
    }

    @Override
    public void onItemUpdated(int userId, boolean isFriendId) {
        // The tapped author's ID is routed through handleUserAction, which picks the profile or
        // merchant screen.
        handleUserAction(userId, isFriendId);
    }

    @Override
    public void onItemRemoved(int index) {
        // index is a position in comments, as deleteComment expects.
        deleteComment(index);
    }

    final void showLoading() {
        runIfAdded(new ShowCommentsLoadingRunnable(this));
    }

    final void hideCommentsLoading() {
        runIfAdded(new HideCommentsLoadingRunnable(this));
    }

    void trackPostComment(String commentText) {
        // Sends the comment text under the AndroidObjectName key. JSONObject.put throws only for a
        // null key or a non-finite number, so with a literal key the catch just prints the trace,
        // and the event is still tracked.
        JSONObject commentChange = new JSONObject();
        try {
            commentChange.put("AndroidObjectName", commentText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixpanelTracker.INSTANCE.track("Post Comment Bulletin", commentChange);
    }
}
