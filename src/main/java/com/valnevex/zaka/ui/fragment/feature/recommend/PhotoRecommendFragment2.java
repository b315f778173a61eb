/*
 * Shows one text recommendation: a header with author, place, message and likes above a list of
 * comments loaded in pages. Loading is a chain: loadComments asks for the count through
 * CommentCountCallback, which requests a page through CommentsLoadCallback, which passes it to
 * AddCommentsRunnable to merge into the shared comments list. The loadingComments flag spans the
 * chain and is cleared at its end or on either error. Callbacks change the UI through runIfAdded
 * with small Runnable classes that use this fragment's package-visible fields, so bindViews must
 * run before loading starts.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.NewsfeedAdapter;
import com.valnevex.zaka.adapter.RecommendCommentAdapter;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.CustomerApi;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.ConfirmEvent;
import com.valnevex.zaka.event.MerchantLoadedEvent;
import com.valnevex.zaka.event.SkipEvent;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.model.Parse;
import com.valnevex.zaka.model.TextRecommend;
import com.valnevex.zaka.model.TextRecommendComment;
import com.valnevex.zaka.model.VendorCategories;
import com.valnevex.zaka.sync.MixpanelTracker;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.ui.fragment.feature.FeedLikesFragment;
import com.valnevex.zaka.ui.fragment.feature.comment.BaseCommentFragment;
import com.valnevex.zaka.ui.fragment.feature.comment.CommentActionListener;
import com.valnevex.zaka.ui.fragment.feature.profile.MyProfileFragment;
import com.valnevex.zaka.view.RoundedImageView;
import com.valnevex.zaka.view.container.NavigationBar;
import com.valnevex.zaka.widget.ExpandableTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoRecommendFragment2 extends BaseFragment implements CommentActionListener {

    /**
     * Server ID of the shown recommendation, sent with the count, page, post and like-list
     * requests.
     */
    int textRecommendId;
    TextRecommend textRecommend;
    ListView commentsList;
    /**
     * Built over the comments list in bindViews; AddCommentsRunnable calls notifyDataSetChanged
     * after changing that list.
     */
    RecommendCommentAdapter commentsAdapter;
    /**
     * The place as stored locally: set in bindViews from the database, null if not stored, and
     * replaced by showMerchant.
     */
    BaseMerchant vendor;
    TextView viewPreviousCommentsView;
    EditText commentInput;
    /**
     * Total comments on the server; -1 until a count request succeeds, which keeps the link for
     * older comments hidden.
     */
    int commentCount = -1;
    /**
     * Number of comments asked for per page request.
     */
    int pageSize = 5;
    /**
     * True from loadComments until its chain ends, so a call made meanwhile is dropped, not
     * queued.
     */
    boolean loadingComments;
    /**
     * One-shot request to scroll to the comments, cleared by the first scrollIfRequested.
     */
    boolean shouldScrollToTop;
    /**
     * Comments in display order, oldest first; given to the adapter and changed by the callback
     * Runnables.
     */
    List<TextRecommendComment> comments = new ArrayList<>();
    protected TextView emptyView;

    ImageView placeAddButton;// add heart button
    private LinearLayout placeProfileContainer;// place profile container

    private TextView postDateView;
    public RoundedImageView merchantAvatar;
    private View headerView;
    public TextView merchantName;
    public TextView merchantAddress;
    private ImageView friendAvatar;
    public ExpandableTextView messageView;
    public ImageView likeIcon;
    public LinearLayout likeButton;
    protected LinearLayout likeCountView;
    public TextView likeCountText;
    protected TextView likeTitle;
    private TextView authorView;
    private TextView postTimeView;
    private View merchantIconView;

    /**
     * Builds the fragment from an already-loaded recommendation; scrollToComments makes the first
     * loaded page scroll down to the comments.
     */
    public static PhotoRecommendFragment2 newInstance(TextRecommend textRecommendResponse, boolean scrollToComments) {
        PhotoRecommendFragment2 fragment = new PhotoRecommendFragment2();

        fragment.textRecommendId = textRecommendResponse.getTextRecommendID();
        fragment.textRecommend = textRecommendResponse;
        fragment.shouldScrollToTop = scrollToComments;

        return fragment;
    }

    /**
     * vendor is updated at once, while the dialog is shown through runIfAdded.
     */
    private void showMerchant(BaseMerchant baseMerchant) {
        vendor = baseMerchant;
        runIfAdded(new ShowSuccessDialogRunnable(this, baseMerchant));
    }

    @Override
    public void onItemUpdated(int position, boolean isFriend) {
        openProfile(position, isFriend);
    }

    @Override
    public void onItemRemoved(int position) {
        // Here position is used as an index into comments.
        deleteComment(position);
    }

    @Override
    public void setupBackButton(NavigationBar navigationBar) {
        super.setupBackButton(navigationBar);
        navigationBar.getTitleView().setText(R.string.ihl_recommend_details_title);
        navigationBar.getLeftIcon().setImageResource(R.drawable.nav_cancel);
        navigationBar.getLeftIcon().setOnClickListener(new OpenHomeClickListener(this));
    }

    /**
     * Accepts a JSON object, or an array whose first object is used; a null result does nothing,
     * and any other result that yields no object shows an error. A positive MerchantID means a
     * merchant, which is also followed and gets its open campaigns fetched; otherwise the object
     * is stored as a non-merchant import. Both paths then fill the heart and post ConfirmEvent and
     * SkipEvent.
     */
    void handleMerchantResult(Object result) {
        JSONObject json = null;
        if (result != null) {
            if ((result instanceof JSONArray) && ((JSONArray) result).length() > 0) {
                try {
                    // A JSONException leaves json null, which leads to the error alert below.
                    json = ((JSONArray) result).getJSONObject(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (result instanceof JSONObject) {
                json = (JSONObject) result;
            }

            if (json == null) {
                hideLoading();
                showAlert(getString(R.string.error_title), getString(R.string.place_add_error_message));

            } else {
                // Merchant ID, if its a merchant
                int merchantId = Parse.getIntergerValue(json, "MerchantID");
                // Determine whether its a merchant or import
                if (merchantId > 0) {
                    Merchant merchant = new Merchant(json);
                    merchant.setActive(true);
                    AppDatabase.DB.saveMerchant(merchant);

                    // Add categories
                    if (merchant.getCategoryIDs() != null) {
                        // One VendorCategories object is reused; each pass overwrites its IDs
                        // before saving.
                        VendorCategories vc = new VendorCategories();
                        vc.merchantID = merchant.getMerchantID();
                        vc.importID = 0;
                        for (int vcId : merchant.getCategoryIDs()) {
                            // Category row ID is vendor ID plus 100000 plus category ID, e.g.
                            // vendor 42 and category 3 give 100045.
                            vc.vendorCategoryID = merchant.getVenderId() + 100000 + vcId;
                            vc.categoryID = vcId;
                            AppDatabase.DB.saveVendorCategory(vc);
                        }
                    }

                    // Marks the merchant followed locally and on the server before it is shown.
                    setMerchantFollowed(true,merchant);

                    showMerchant(merchant);

                    // Passes the merchant ID to the open-campaigns request.
                    fetchRecommendation(merchantId);
                } else {
                    NonMerchant nonMerchant = new NonMerchant(json);
                    nonMerchant.setActive(true);
                    AppDatabase.DB.saveNonMerchant(nonMerchant);

                    // Add categories
                    if (nonMerchant.getCategoryIDs() != null) {
                        VendorCategories vc = new VendorCategories();
                        // Imports keep their ID in importID and set merchantID to 0, the reverse
                        // of the merchant branch.
                        vc.importID = nonMerchant.getVenderId();
                        vc.merchantID = 0;
                        for (int vcId : nonMerchant.getCategoryIDs()) {
                            vc.vendorCategoryID = nonMerchant.getVenderId() + 100000 + vcId;
                            vc.categoryID = vcId;
                            AppDatabase.DB.saveVendorCategory(vc);
                        }
                    }

                    showMerchant(nonMerchant);
                }
                // Runs for both branches, after the place has been saved.
                runIfAdded(new SetHeartFilledRunnable(this));
                de.greenrobot.event.EventBus.getDefault().post(new ConfirmEvent());
                de.greenrobot.event.EventBus.getDefault().post(new SkipEvent());
            }
        }
    }

    /**
     * Adds or removes the place for the current user at the host's location; the cast requires the
     * host to be a HomeActivity, and ReloadCallback receives the reply.
     */
    void updateFollowing(boolean following, int merchantId) {
        showDefaultLoading();
        PlaceApi.addMerchantOrImport(CurrentSession.CURRENT.getUser().getUserId(),
                merchantId, following, ((HomeActivity) getActivity()).getLocation(),
                new ReloadCallback(this));
    }

    /**
     * Sends a comment's like state with the host's location; ReloadCallbackDuplicate receives the
     * reply.
     */
    final void updateCommentLike(boolean like, int commentId, int index2) {

        PlaceApi.requestReferral(index2, commentId, like, ((HomeActivity) getActivity()).getLocation(), new ReloadCallbackDuplicate(this));
    }

    /**
     * The flag is stored as 1 or 0 and saved locally before the request, so the local copy does
     * not wait for the server; MerchantLoadedEvent then tells listeners about the updated
     * merchant.
     */
    private void setMerchantFollowed(boolean following, Merchant merchant) {

        merchant.setFollowingNotification(following ? 1 : 0);
        AppDatabase.DB.saveMerchant(merchant);

        PlaceApi.followNotifications(CurrentSession.CURRENT.getUser().getUserId(), merchant.getMerchantID(), following, new NoOpCallback(this));
        de.greenrobot.event.EventBus.getDefault().post(new MerchantLoadedEvent(merchant));

    }

    /**
     * index is a user ID, or for places a merchant ID. The current user's own ID opens their
     * profile; a friend comes from the local database or is fetched; anything else logs a tap
     * tagged import or merchant by the recommendation's vendor type and opens the place.
     */
    void openProfile(int index, boolean isFriend) {

        hideKeyboard();

        // Go to profile
        if (index == CurrentSession.CURRENT.getUser().getUserId()) {
            ((HomeActivity) getActivity()).showFragment(MyProfileFragment.newInstance());
        } else if (isFriend) {
            Friend friend = AppDatabase.DB.getFriendByUserId(index);
            if (friend != null) {
                runIfAdded(new OpenFriendProfileRunnable(this, friend));
            } else {
                fetchFriend(index);
            }

        } else {
            if (textRecommend.getVendorType().equals("Import")) {
                EventService.getInstance().logEvent(getString(R.string.custom_tracker_recommendation_placeprofile), getString(R.string.custom_tracker_click), null, null, textRecommend.getVendorID(), getString(R.string.custom_tracker_entity_type_import));
            } else {
                EventService.getInstance().logEvent(getString(R.string.custom_tracker_recommendation_placeprofile), getString(R.string.custom_tracker_click), null, null, textRecommend.getVendorID(), getString(R.string.custom_tracker_entity_type_merchant));
            }
            openMerchantProfile(index);
        }

    }

    /**
     * Only Yes runs ConfirmAddPlaceListener with the place; No just closes the dialog.
     */
    void confirmRemoveMerchant(BaseMerchant m) {

        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.place_remove_title))
                .setMessage(getString(R.string.place_remove_message))
                .setNegativeButton(getString(R.string.button_no), null)
                .setPositiveButton(getString(R.string.button_yes), new ConfirmAddPlaceListener(this, m))
                .create().show();

    }

    /**
     * Posts the text as the current user while progress shows; CommentPostCallback handles the
     * reply.
     */
    void postComment(String message) {
        showProgress();
        PlaceApi.postRecommendComment(CurrentSession.CURRENT.getUser().getUserId(), textRecommendId, message, new CommentPostCallback(this));
    }

    /**
     * A JSON error is only logged, and the event is still tracked.
     */
    void trackPostCommentPhoto(String androidObjectName) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("AndroidObjectName", androidObjectName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixpanelTracker.INSTANCE.track("Post Comment Photo", properties);
    }

    /**
     * Starts the count-then-page chain unless one is running; offset 0 reloads from the newest,
     * any other value fetches the page after those already held. The flag is cleared by
     * AddCommentsRunnable or by either callback's onError.
     */
    final void loadComments(int offset) {

        if (!loadingComments) {
            loadingComments = true;
            showProgress();
            PlaceApi.getRecommendCommentCount(textRecommendId, new CommentCountCallback(this, offset));
        }

    }

    /**
     * index must be a valid position in comments, or get throws before any request;
     * CommentDeleteCallback gets the same index.
     */
    private void deleteComment(final int index) {
        TextRecommendComment comment = this.comments.get(index);
        showProgress();
        PlaceApi.deactivateRecommendComment(comment.textRecCommentID, new CommentDeleteCallback(this, index));
    }


    /**
     * A merchant found locally opens with a Friend that carries only the current user's ID; an
     * unknown ID goes to fetchMerchant.
     */
    private void openMerchantProfile(int index) {

        Merchant merchant = AppDatabase.DB.getMerchantById(index);
        if (merchant != null) {

            Friend friend = new Friend();
            friend.userID = CurrentSession.CURRENT.getUser().getUserId();
            runIfAdded(new OpenPlaceRunnable(this, merchant, friend));
        } else {

            fetchMerchant(index);
        }

    }

    private void fetchMerchant(int merchantId) {
        // The ID is widened to long for the profile request; MerchantLoadCallback2 gets the reply.
        CustomerApi.getProfile((long) merchantId, true, (ResponseCallback) new MerchantLoadCallback2(this));

    }

    /**
     * Finds the views, wires their listeners and fills the header from textRecommend and the local
     * database. The header also holds the empty label and the link for older comments. Must run
     * after the view exists and before any comment callback uses these fields.
     */
    private void bindViews() {

        commentsList = (ListView) findViewById2(R.id.list_feed_comments);
        commentsAdapter = new RecommendCommentAdapter(getActivity(), comments);
        commentsAdapter.setListener(this);

        // Inflated against the list for its layout params but not attached; addHeaderView attaches
        // it.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.photo_recommend_comments_header, commentsList, false);
        emptyView = (TextView) headerView.findViewById(R.id.empty_view);
        // Makes the header row 0 of the list, which is why ScrollToCommentsRunnable targets row 1.
        commentsList.addHeaderView(headerView);

        commentsList.setAdapter(commentsAdapter);


        // Comment input
        commentInput = (EditText) findViewById2(R.id.feed_comments_input);
        findViewById2(R.id.feed_comments_send).setOnClickListener(new SubmitCommentClickListener(this));

        friendAvatar = (ImageView) headerView.findViewById(R.id.friend_avatar);
        placeAddButton = (ImageView) headerView.findViewById(R.id.place_add);
        merchantIconView = (View) headerView.findViewById(R.id.place_merchant_icon);
        postDateView = (TextView) headerView.findViewById(R.id.post_date);
        postTimeView = (TextView) headerView.findViewById(R.id.post_time);
        authorView = (TextView) headerView.findViewById(R.id.newsfeed_author);
        viewPreviousCommentsView = (TextView) headerView.findViewById(R.id.view_previous_comments);
        viewPreviousCommentsView.setOnClickListener(new LoadMoreClickListener(this));

        // One listener serves both the author name and the profile area.
        ProfileOpenClickListener profileOpenClickListener = new ProfileOpenClickListener(this);
        authorView.setOnClickListener(profileOpenClickListener);
        headerView.findViewById(R.id.id_home_profile).setOnClickListener(profileOpenClickListener);

        messageView = (ExpandableTextView) headerView.findViewById(R.id.read_more);

        merchantAvatar = (RoundedImageView) headerView.findViewById(R.id.merchant_avatar);
        merchantName = (TextView) headerView.findViewById(R.id.merchant_name);
        merchantAddress = (TextView) headerView.findViewById(R.id.merchant_address);
        likeIcon = (ImageView) headerView.findViewById(R.id.ic_heart);
        likeButton = (LinearLayout) headerView.findViewById(R.id.action_like);
        likeCountView = (LinearLayout) headerView.findViewById(R.id.like_count_view);
        likeCountText = (TextView) headerView.findViewById(R.id.count_like);
        likeTitle = (TextView) headerView.findViewById(R.id.like_title);
        placeProfileContainer = (LinearLayout) headerView.findViewById(R.id.place_profile_container);

        placeProfileContainer.setOnClickListener(new PlaceDetailClickListener(this));
        likeButton.setOnClickListener(new ProfileButtonClickListener(this));
        likeCountView.setOnClickListener(new ProfileSecondButtonClickListener(this));


        // Display data
        Picasso.with(getActivity()).load(ImageUrls.getThumbUrl(textRecommend.getFriendImageID())).placeholder(R.drawable.useravatar_home).fit().config(Bitmap.Config.RGB_565).into(friendAvatar);

        // Only merchants show the merchant icon; any other vendor type hides it.
        if (textRecommend.getVendorType().equals("Merchant")) {
            merchantIconView.setVisibility(View.VISIBLE);
        } else {
            merchantIconView.setVisibility(View.GONE);
        }

        Picasso.with(getActivity()).load(ImageUrls.getThumbUrl(textRecommend.getVendorImageID())).placeholder(R.drawable.placeavatar_home).fit().config(Bitmap.Config.RGB_565).into(merchantAvatar);

        String authorName;
        // The name comes from the session for the current user and from the local friend record
        // otherwise, with a placeholder when neither is known; it also fills the empty label.
        if (textRecommend.getFriendUserID() == CurrentSession.CURRENT.getUser().getUserId()) {
            authorName = CurrentSession.CURRENT.getUser().getFullName().trim();
        } else {
            Friend f = AppDatabase.DB.getFriendByUserId(textRecommend.getFriendUserID());
            if (f != null) {
                authorName = f.getFullName().trim();
            } else {
                authorName = "Loading...";
            }
        }
        authorView.setText("" + authorName);
        emptyView.setText(String.format(getString(R.string.ihl_recommend_comments_empty), authorName));

        postDateView.setText(NewsfeedAdapter.longDateFormat.format(new Date(textRecommend.getCreatedAt().getTime())));
        postTimeView.setText(NewsfeedAdapter.timeFormat.format(new Date(textRecommend.getCreatedAt().getTime())).toLowerCase() + ",");


        merchantName.setText(textRecommend.getVendorName());
        merchantAddress.setText(textRecommend.fullFormattedVendorAddress());

        // An empty or null message hides the view, though its text is still set.
        messageView.setVisibility(TextUtils.isEmpty(textRecommend.getMessage()) ? View.GONE : View.VISIBLE);
        messageView.setExpandableText(textRecommend.getMessage(), true);
        messageView.setTextSize(14);

        // Icon and count start from the loaded recommendation; toggleLike changes both later.
        likeIcon.setImageResource(textRecommend.selfLiked() ? R.drawable.thumbs_up_pressed : R.drawable.thumbs_up_gray);
        BaseCommentFragment.setLikeCount(likeCountText, likeTitle, textRecommend.getLikeCount());

        int vendorId = textRecommend.getVendorID();
        // Import vendors are looked up by import ID and all others as merchants; the heart is grey
        // when the place is not stored locally and red when it is.
        if (textRecommend.getVendorType().equals("Import"))
            vendor = AppDatabase.DB.getNonMerchantByImportId(vendorId);
        else
            vendor = AppDatabase.DB.getMerchantById(vendorId);

        placeAddButton.setImageResource(vendor == null ? R.drawable.ic_grey_added_heart : R.drawable.ic_red_added_heart);
        placeAddButton.setOnClickListener(new VendorClickListener2(this));
    }

    /**
     * CampaignsLoadCallback handles the open-campaigns reply for this ID.
     */
    private void fetchRecommendation(int referralId) {
        PlaceApi.getOpenCampaigns(referralId, new CampaignsLoadCallback(this));
    }


    /**
     * Flips the like locally first, then reports it: e.g. a liked post with 4 likes becomes
     * unliked with 3, the icon turns grey, and the request sends false. LikeResponseCallback
     * ignores the reply, so the screen keeps the new state whatever the server answers.
     */
    final void toggleLike() {
        boolean selfLiked = textRecommend.selfLiked();
        textRecommend.setSelfLiked(selfLiked ? "UNLIKED" : "LIKED");

        // Reads the flag again after setSelfLiked, so the count moves the same way as the new
        // state.
        if (textRecommend.selfLiked()) {
            textRecommend.setLikeCount(textRecommend.getLikeCount() + 1);
        } else {
            textRecommend.setLikeCount(textRecommend.getLikeCount() - 1);
        }


        BaseCommentFragment.setLikeCount(likeCountText, likeTitle, textRecommend.getLikeCount());

        likeIcon.setImageResource(textRecommend.selfLiked() ? R.drawable.thumbs_up_pressed : R.drawable.thumbs_up_gray);

        PlaceApi.postRecommendLike(CurrentSession.CURRENT.getUser().getUserId(), textRecommend.getTextRecommendID(), textRecommend.selfLiked(), new LikeResponseCallback(this));
    }


    /**
     * Scrolls at most once per flag: clearing it before posting stops later pages from scrolling
     * again. Posting to the list runs the scroll after the current UI work, such as the adapter
     * refresh that comes just before this call.
     */
    final void scrollIfRequested() {
        try {
            if (shouldScrollToTop && commentsList != null) {
                shouldScrollToTop = false;
                commentsList.post(new ScrollToCommentsRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showProgress() {
        runIfAdded(new ShowLoadingRunnable(this));
    }

    /**
     * Package-visible so the comment callbacks can end the progress display on success or error.
     */
    final void hideProgress() {
        runIfAdded(new HideLoadingRunnable(this));
    }

    /**
     * Does nothing with zero likes; otherwise logs a view event and opens the likers of this
     * recommendation, typed as TextRecommend.
     */
    final void openLikes() {

        if (textRecommend.getLikeCount() == 0) {
            return;
        }
        EventService.getInstance().logEvent(getString(R.string.custom_tracker_recommendation_like), getString(R.string.custom_tracker_view), null, null, null, null);

        FeedLikesFragment feedLikesFragment = FeedLikesFragment.newInstance(textRecommendId, "TextRecommend");
        HomeActivity activity = (HomeActivity) PhotoRecommendFragment2.this.getActivity();
        activity.showFragment(feedLikesFragment);

    }


    // For showing the label
    protected void updateEmptyState() {
        runIfAdded(new UpdateEmptyViewRunnable(this));
    }


    /**
     * Posted so the selection happens after the current UI work; errors are only logged.
     */
    protected void scrollToBottom() {
        try {
            if (commentsList != null) {
                commentsList.post(new ScrollToBottomRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * total is the server count and shown the number of comments held;
     * ShowPreviousCommentsRunnable decides whether the link appears.
     */
    protected void showPreviousCount(int total, int shown) {
        runIfAdded(new ShowPreviousCommentsRunnable(this, total, shown));
    }


    /**
     * Shows progress while the public profile loads; FriendLoadCallback receives it.
     */
    public void fetchFriend(int userId) {
        showProgress();
        ApiRequests.getPublicUserProfile(userId, new FriendLoadCallback(this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs 120 ms after attach; the Runnable skips the call if bindViews has not set
        // commentInput by then.
        new Handler().postDelayed(new HideKeyboardRunnable2(this), 120);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_photo_recommend, container, false);
    }


    @Override
    public void onDestroyView() {
        // Stop analytics tracking
        AnalyticsHelper.sendEndScreen(getActivity(), getResources().getString(R.string.google_analytics_recommendation_screen));
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resizes the window for the keyboard so the comment input stays above it; set again on
        // each resume.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsHelper.sendScreenView(getActivity(), getResources().getString(R.string.google_analytics_recommendation_screen));
        // Runs before bindViews, so vendor is set only if showMerchant or an earlier bindViews set
        // it; without it the event carries no vendor.
        if (vendor != null) {
            EventService.getInstance().logEvent(getString(R.string.custom_tracker_newsfeed_recommendation), getString(R.string.custom_tracker_view), textRecommendId, getString(R.string.custom_tracker_entity_type_referral), vendor.getVenderId(), getString(R.string.custom_tracker_entity_type_merchant));
        } else {
            EventService.getInstance().logEvent(getString(R.string.custom_tracker_newsfeed_recommendation), getString(R.string.custom_tracker_view), textRecommendId, getString(R.string.custom_tracker_entity_type_referral), null, null);
        }
        // Views must be bound before loadComments, whose callbacks update them.
        bindViews();
        loadComments(0);
    }

}
