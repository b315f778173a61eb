/*
 * Builds the detail screen for one photo, posted either by a friend (FriendImage) or by a place
 * (PlaceImage). A factory stores the image, its id and a scroll flag. onViewCreated then logs a
 * view event, caches the user id, fills a list header from the image and AppDatabase, and requests
 * the comment count. User actions and server replies are handled by listener and callback objects
 * of this package that are given this fragment. Its package-private methods and fields
 * (toggleLike, postComment, loadComments, onPlaceResponse, vendor, comments, commentsLoading,
 * scrollPending) are open to those objects.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.FeedCommentAdapter;
import com.valnevex.zaka.adapter.NewsfeedAdapter;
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
import com.valnevex.zaka.model.FeedComment;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.FriendImage;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.model.Parse;
import com.valnevex.zaka.model.PlaceImage;
import com.valnevex.zaka.model.VendorCategories;
import com.valnevex.zaka.sync.MixpanelTracker;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.ui.fragment.feature.FeedLikesFragment;
import com.valnevex.zaka.ui.fragment.feature.comment.BaseCommentFragment;
import com.valnevex.zaka.ui.fragment.feature.comment.CommentActionListener;
import com.valnevex.zaka.ui.fragment.feature.profile.MyProfileFragment;
import com.valnevex.zaka.utils.NetworkUtils;
import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.view.RoundedImageView;
import com.valnevex.zaka.view.container.NavigationBar;
import com.valnevex.zaka.widget.ExpandableTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a recommended photo with its place, likes and comments.
 */
public class PhotoRecommendFragment extends BaseFragment implements CommentActionListener {

    private TextView timeView;
    public TextView merchantNameView;
    public TextView merchantAddressView;
    public RoundedImageView merchantAvatar;
    private View merchantIconView;
    public ExpandableTextView descriptionView;
    public ImageView likeIcon;
    public LinearLayout likeButton;
    protected LinearLayout likeCountLayout;
    public TextView likeCountView;
    protected TextView likeTitleView;
    protected TextView emptyView;
    /**
     * Holds the header built in initViews plus the comment rows.
     */
    ListView commentList;
    /**
     * Package-private like the other unmodified fields, so classes of this package holding the
     * fragment can reach it; ShowCommentsLoadingTask and HideCommentsLoadingTask toggle it.
     */
    EditText commentInput;
    FeedCommentAdapter commentAdapter;
    TextView viewPreviousView;
    /**
     * The matching newInstance sets either friendImage or placeImage; onViewCreated, initViews and
     * toggleLike check friendImage first and fall back to placeImage.
     */
    FriendImage friendImage;
    PlaceImage placeImage;
    private LinearLayout placeContainer;
    private View headerView;
    private ImageView avatarView;
    private ImageView photoView;
    private TextView dateView;
    private TextView authorView;
    private ImageView deleteButton;
    ImageView addPlaceButton;
    /**
     * Cached in onViewCreated before loadComments, which sends it with the comment count request.
     */
    private int currentUserId;
    /**
     * Used for the photo URL (only when positive), the like, comment and delete requests and
     * FeedLikesFragment.
     */
    int imageId;
    int commentPreviewLimit = 5;
    /**
     * List handed to FeedCommentAdapter in initViews; deleteComment reads a row from it by
     * position.
     */
    List<FeedComment> comments = new ArrayList<>();
    /**
     * The photo's place, looked up in AppDatabase by initViews or replaced by showMerchant after
     * an add; null selects the grey add icon.
     */
    BaseMerchant vendor;
    /**
     * Set by newInstance and cleared by scrollToPendingPosition the first time it posts its
     * scroll, so the jump happens once.
     */
    boolean scrollPending;
    /**
     * Guards against overlapping comment loads; loadComments sets it and nothing in this class
     * clears it.
     */
    boolean commentsLoading;

    public PhotoRecommendFragment() {
    }

    /**
     * Friend-photo factory: the image id is cast to int, and scroll requests one list scroll
     * through scrollToPendingPosition.
     */
    public static PhotoRecommendFragment newInstance(FriendImage image, boolean scroll) {
        PhotoRecommendFragment fragment = new PhotoRecommendFragment();
        fragment.imageId = (int) image.getImageID();
        fragment.friendImage = image;
        fragment.scrollPending = scroll;
        return fragment;
    }

    /**
     * Place-photo factory; placeImage is set and friendImage stays null.
     */
    public static PhotoRecommendFragment newInstance(PlaceImage image, boolean scroll) {
        PhotoRecommendFragment fragment = new PhotoRecommendFragment();
        fragment.imageId = (int) image.getImageID();
        fragment.placeImage = image;
        fragment.scrollPending = scroll;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_recommend, container, false);
    }

    @Override
    public void onDestroyView() {
        // Closes the analytics screen opened in onViewCreated, using the same string resource.
        AnalyticsHelper.sendEndScreen(getActivity(), getResources().getString(R.string.google_analytics_recommend_screen));
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Runs HideKeyboardRunnable about 120 ms after attach, on the Looper of the thread that calls
        // onAttach.
        new Handler().postDelayed(new HideKeyboardRunnable(this), 120);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();

        // ADJUST_RESIZE shrinks the window to fit above the soft keyboard instead of panning it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsHelper.sendScreenView(getActivity(), getResources().getString(R.string.google_analytics_recommend_screen));
        // Logs a view event carrying the image id and vendor id; the else branch reads placeImage,
        // which the place factory sets.
        if (friendImage != null) {
            EventService.getInstance().logEvent(
                    getString(R.string.custom_tracker_newsfeed_recommendation),
                    getString(R.string.custom_tracker_view),
                    (int) friendImage.getImageID(),
                    getString(R.string.custom_tracker_entity_type_referral),
                    friendImage.getVendorID(),
                    getString(R.string.custom_tracker_entity_type_merchant)
            );
        } else {
            EventService.getInstance().logEvent(
                    getString(R.string.custom_tracker_newsfeed_recommendation),
                    getString(R.string.custom_tracker_view),
                    (int) placeImage.getImageID(),
                    getString(R.string.custom_tracker_entity_type_referral),
                    placeImage.getVendorID(),
                    getString(R.string.custom_tracker_entity_type_merchant)
            );
        }
        // Must be cached before loadComments, which sends it with the count request.
        currentUserId = CurrentSession.CURRENT.getUser().getUserId();
        // initViews must run before loadComments, because showLoading's task reads commentInput,
        // which initViews assigns.
        initViews();
        loadComments(0);
    }

    /**
     * Accepts a JSONObject, or the first element of a non-empty JSONArray. A null reply does
     * nothing here. Any other shape, an empty array, or a first element that is not an object
     * leaves json null, which shows the add error.
     */
    void onPlaceResponse(Object object) {
        JSONObject json = null;
        if (object != null) {
            if ((object instanceof JSONArray) && ((JSONArray) object).length() > 0) {
                try {
                    json = ((JSONArray) object).getJSONObject(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (object instanceof JSONObject) {
                json = (JSONObject) object;
            }
            if (json == null) {
                hideLoading();
                showAlert(getString(R.string.error_title), getString(R.string.place_add_error_message));
            } else {
                // A MerchantID above zero is stored as a Merchant; zero or less is stored as a
                // NonMerchant.
                int merchantId = Parse.getIntergerValue(json, "MerchantID");
                if (merchantId > 0) {
                    // Saved active here; setMerchantFollowing then sets its notification flag,
                    // saves it again and posts MerchantLoadedEvent.
                    Merchant place = new Merchant(json);
                    place.setActive(true);
                    AppDatabase.DB.saveMerchant(place);
                    if (place.getCategoryIDs() != null) {
                        // One VendorCategories object is reused, and each pass overwrites its id
                        // and category before saving; the id is venderId + 100000 + cat, so
                        // venderId 42 with category 7 gives 100049.
                        VendorCategories vc = new VendorCategories();
                        vc.merchantID = place.getMerchantID();
                        vc.importID = 0;
                        for (int cat : place.getCategoryIDs()) {
                            vc.vendorCategoryID = place.getVenderId() + 100000 + cat;
                            vc.categoryID = cat;
                            AppDatabase.DB.saveVendorCategory(vc);
                        }
                    }
                    setMerchantFollowing(true, place);
                    showMerchant(place);
                    // Open campaigns are fetched only for merchants.
                    loadVendorDetails(merchantId);
                } else {
                    NonMerchant place = new NonMerchant(json);
                    place.setActive(true);
                    AppDatabase.DB.saveNonMerchant(place);
                    if (place.getCategoryIDs() != null) {
                        // Here importID holds the vendor id and merchantID is 0, the reverse of
                        // the merchant branch.
                        VendorCategories vc = new VendorCategories();
                        vc.importID = place.getVenderId();
                        vc.merchantID = 0;
                        for (int cat : place.getCategoryIDs()) {
                            vc.vendorCategoryID = place.getVenderId() + 100000 + cat;
                            vc.categoryID = cat;
                            AppDatabase.DB.saveVendorCategory(vc);
                        }
                    }
                    showMerchant(place);
                }
                // Both branches end here: the heart task goes to runIfAdded, then ConfirmEvent and
                // SkipEvent are posted to EventBus.
                runIfAdded(new RedHeartRunnable(this));
                EventBus.getDefault().post(new ConfirmEvent());
                EventBus.getDefault().post(new SkipEvent());
            }
        }
    }

    /**
     * vendor is updated at once; the UI part is handed to runIfAdded as ShowAddSuccessRunnable.
     */
    private void showMerchant(BaseMerchant merchant) {
        vendor = merchant;
        runIfAdded(new ShowAddSuccessRunnable(this, merchant));
    }

    /**
     * Wraps the position and new reply count in PreviousCommentsLabelUpdater for runIfAdded.
     */
    protected void refreshItem(int position, int newReplyCount) {
        runIfAdded(new PreviousCommentsLabelUpdater(this, position, newReplyCount));
    }

    /**
     * Shows the default loading state and adds or removes the vendor for the current user with
     * HomeActivity's location; a non-HomeActivity host makes the cast throw ClassCastException.
     * ResultCallback receives the reply.
     */
    void setFollowing(boolean added, int vendorId) {
        showDefaultLoading();
        PlaceApi.addMerchantOrImport(CurrentSession.CURRENT.getUser().getUserId(), vendorId,
                added, ((HomeActivity) getActivity()).getLocation(), new ResultCallback(this));
    }

    /**
     * Sends a referral request for the vendor on behalf of friendId without any loading state;
     * DataCallback receives the reply.
     */
    final void setVendorFollowing(boolean following, int vendorId, int friendId) {
        PlaceApi.requestReferral(friendId, vendorId, following,
                ((HomeActivity) getActivity()).getLocation(), new DataCallback(this));
    }

    /**
     * following is stored as 1 or 0 and saved locally before the server call, and listeners get
     * MerchantLoadedEvent with the updated object.
     */
    private void setMerchantFollowing(boolean following, Merchant merchant) {
        merchant.setFollowingNotification(following ? 1 : 0);
        AppDatabase.DB.saveMerchant(merchant);
        PlaceApi.followNotifications(CurrentSession.CURRENT.getUser().getUserId(), merchant.getMerchantID(), following, new EmptyCallback(this));
        EventBus.getDefault().post(new MerchantLoadedEvent(merchant));
    }


    protected void refresh() {
        runIfAdded(new EmptyViewVisibilityRunnable(this));
    }

    /**
     * Hides the keyboard, then routes the id. The current user opens MyProfileFragment. A friend
     * found in AppDatabase opens through OpenProfileTask, and an unknown friend goes to
     * loadPhotoDetails. With friend false, the id is logged as a place click and passed to
     * followMerchant.
     */
    void openProfile(int userId, boolean friend) {
        hideKeyboard();
        if (userId == CurrentSession.CURRENT.getUser().getUserId()) {
            ((HomeActivity) getActivity()).showFragment(MyProfileFragment.newInstance());
        } else if (friend) {
            Friend userFriend = AppDatabase.DB.getFriendByUserId(userId);
            if (userFriend != null) {
                runIfAdded(new OpenProfileTask(this, userFriend));
            } else {
                loadPhotoDetails(userId);
            }
        } else {
            // A vendor type of "Import" is logged as an import entity; any other value is logged
            // as a merchant.
            if (friendImage.getVendorType().equals("Import")) {
                EventService.getInstance().logEvent(
                        getString(R.string.custom_tracker_recommendation_placeprofile),
                        getString(R.string.custom_tracker_click),
                        null,
                        null,
                        friendImage.getVendorID(),
                        getString(R.string.custom_tracker_entity_type_import)
                );
            } else
                EventService.getInstance().logEvent(
                        getString(R.string.custom_tracker_recommendation_placeprofile),
                        getString(R.string.custom_tracker_click),
                        null,
                        null,
                        friendImage.getVendorID(),
                        getString(R.string.custom_tracker_entity_type_merchant)
                );
            followMerchant(userId);
        }
    }

    /**
     * CommentActionListener callback; go is forwarded as openProfile's friend flag.
     */
    @Override
    public void onItemUpdated(int id, boolean go) {
        openProfile(id, go);
    }

    /**
     * Wires the list, header and input, then fills the header from friendImage or placeImage; with
     * neither set, only the shared wiring and the hidden delete button remain.
     */
    private void initViews() {
        commentList = (ListView) findViewById2(R.id.list_feed_comments);
        commentAdapter = new FeedCommentAdapter(getActivity(), comments);
        commentAdapter.setCommentActions(this);
        // Inflated against commentList without attaching, so it gets list layout params, and added
        // before setAdapter, which older ListView versions require.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.photo_recommend_comments_header, commentList, false);
        emptyView = (TextView) headerView.findViewById(R.id.empty_view);
        commentList.addHeaderView(headerView);
        commentList.setAdapter(commentAdapter);
        commentInput = (EditText) findViewById2(R.id.feed_comments_input);
        findViewById2(R.id.feed_comments_send).setOnClickListener(new SearchClickListener(this));

        avatarView = (ImageView) headerView.findViewById(R.id.friend_avatar);
        addPlaceButton = (ImageView) headerView.findViewById(R.id.place_add);
        merchantIconView = headerView.findViewById(R.id.place_merchant_icon);
        dateView = (TextView) headerView.findViewById(R.id.post_date);
        timeView = (TextView) headerView.findViewById(R.id.post_time);
        authorView = (TextView) headerView.findViewById(R.id.newsfeed_author);
        viewPreviousView = (TextView) headerView.findViewById(R.id.view_previous_comments);
        viewPreviousView.setOnClickListener(new PageToggleClickListener(this));
        // The author name and the profile area share one listener.
        ProfileClickListener profileListener = new ProfileClickListener(this);
        authorView.setOnClickListener(profileListener);
        headerView.findViewById(R.id.id_home_profile).setOnClickListener(profileListener);

        likeIcon = (ImageView) headerView.findViewById(R.id.ic_heart);
        likeButton = (LinearLayout) headerView.findViewById(R.id.action_like);
        likeCountLayout = (LinearLayout) headerView.findViewById(R.id.like_count_view);
        likeCountView = (TextView) headerView.findViewById(R.id.count_like);
        likeTitleView = (TextView) headerView.findViewById(R.id.like_title);

        photoView = (ImageView) headerView.findViewById(R.id.image);
        photoView.setVisibility(View.VISIBLE);
        // Makes the photo square, each side equal to ScreenUtils.getScreenWidth().
        int photoSize = ScreenUtils.getScreenWidth();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(photoSize, photoSize);
        photoView.setLayoutParams(params);

        descriptionView = (ExpandableTextView) headerView.findViewById(R.id.read_more);
        descriptionView.setTextSize(14);

        merchantAvatar = (RoundedImageView) headerView.findViewById(R.id.merchant_avatar);
        merchantNameView = (TextView) headerView.findViewById(R.id.merchant_name);
        merchantAddressView = (TextView) headerView.findViewById(R.id.merchant_address);
        placeContainer = (LinearLayout) headerView.findViewById(R.id.place_profile_container);
        placeContainer.setOnClickListener(new MerchantClickListener(this));
        likeButton.setOnClickListener(new ActionClickListener(this));
        likeCountLayout.setOnClickListener(new SecondActionClickListener(this));
        if (imageId > 0) {
            // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, halving bitmap memory; the
            // photo loads only for a positive imageId.
            Picasso.with(getActivity()).load(ImageUrls.getImageUrl(imageId)).placeholder(R.drawable.ic_photopost_placeholder).config(Bitmap.Config.RGB_565).into(photoView);
        }
        if (friendImage != null) {
            Picasso.with(getActivity()).load(ImageUrls.getThumbUrl(friendImage.getFriendImageID())).placeholder(R.drawable.useravatar_home).fit().config(Bitmap.Config.RGB_565).into(avatarView);
            String friendName = "";
            // The author is the current user's own name for their post, else the friend's stored
            // name, else the literal "Loading..."; the same text fills the empty-comments message.
            if (friendImage.getFriendUserID() == CurrentSession.CURRENT.getUser().getUserId()) {
                friendName = CurrentSession.CURRENT.getUser().getFullName().trim();
            } else {
                Friend friend = AppDatabase.DB.getFriendByUserId(friendImage.getFriendUserID());
                if (friend != null) {
                    friendName = friend.getFullName().trim();
                } else {
                    friendName = "Loading...";
                }
            }
            authorView.setText(friendName);
            emptyView.setText(String.format(getString(R.string.ihl_recommend_comments_empty), friendName));

            dateView.setText(NewsfeedAdapter.longDateFormat.format(new Date(friendImage.getCreatedAt().getTime())));
            // Lowercased with a comma appended, so a formatted "3:15 PM" shows as "3:15 pm,".
            timeView.setText(NewsfeedAdapter.timeFormat.format(new Date(friendImage.getCreatedAt().getTime())).toLowerCase() + ",");

            Picasso.with(getActivity()).load(ImageUrls.getThumbUrl(friendImage.getVendorImageID())).placeholder(R.drawable.placeavatar_home).fit().config(Bitmap.Config.RGB_565).into(merchantAvatar);

            // Only the exact type "Merchant" shows the merchant icon; any other value hides it.
            if (friendImage.getVendorType().equals("Merchant"))
                merchantIconView.setVisibility(View.VISIBLE);
            else
                merchantIconView.setVisibility(View.GONE);

            merchantNameView.setText(friendImage.getVendorName());
            merchantAddressView.setText(friendImage.fullFormattedVendorAddress());
            descriptionView.setVisibility(!TextUtils.isEmpty(friendImage.getDescription()) ? View.VISIBLE : View.GONE);
            descriptionView.setText(friendImage.getDescription());
            likeIcon.setImageResource(friendImage.selfLiked() ? R.drawable.thumbs_up_pressed : R.drawable.thumbs_up_gray);
            BaseCommentFragment.setLikeCount(likeCountView, likeTitleView, friendImage.getLikeCount());

            int vendorId = friendImage.getVendorID();
            // Only "Import" is looked up as a non-merchant; every other type is looked up by
            // merchant id.
            if (friendImage.getVendorType().equals("Import")) {
                vendor = AppDatabase.DB.getNonMerchantByImportId(vendorId);
            } else {
                vendor = AppDatabase.DB.getMerchantById(vendorId);
            }


            // Grey heart when the place is not in the local database, red when it is; friend
            // photos get ProfileOrAddClickListener here.
            addPlaceButton.setImageResource(vendor == null ? R.drawable.ic_grey_added_heart : R.drawable.ic_red_added_heart);
            addPlaceButton.setOnClickListener(new ProfileOrAddClickListener(this));
        } else if (placeImage != null) {
            // For a place photo, the avatar and author line show the place itself, and the add
            // button gets VendorClickListener below.
            Picasso.with(getActivity()).load(ImageUrls.getThumbUrl(placeImage.getVendorImageID())).placeholder(R.drawable.useravatar_home).fit().config(Bitmap.Config.RGB_565).into(avatarView);
            authorView.setText(placeImage.getVendorName());
            emptyView.setText(String.format(getString(R.string.ihl_recommend_comments_empty), placeImage.getVendorName()));

            dateView.setText(NewsfeedAdapter.longDateFormat.format(new Date(placeImage.getCreatedAt().getTime())));
            timeView.setText(NewsfeedAdapter.timeFormat.format(new Date(placeImage.getCreatedAt().getTime())).toLowerCase() + ",");

            Picasso.with(getActivity()).load(ImageUrls.getThumbUrl(placeImage.getVendorImageID())).placeholder(R.drawable.placeavatar_home).fit().config(Bitmap.Config.RGB_565).into(merchantAvatar);

            if (placeImage.getVendorType().equals("Merchant"))
                merchantIconView.setVisibility(View.VISIBLE);
            else
                merchantIconView.setVisibility(View.GONE);

            merchantNameView.setText(placeImage.getVendorName());
            merchantAddressView.setText(placeImage.fullFormattedVendorAddress());
            descriptionView.setVisibility(!TextUtils.isEmpty(placeImage.getDescription()) ? View.VISIBLE : View.GONE);
            descriptionView.setText(placeImage.getDescription());
            likeIcon.setImageResource(placeImage.selfLiked() ? R.drawable.thumbs_up_pressed : R.drawable.thumbs_up_gray);
            BaseCommentFragment.setLikeCount(likeCountView, likeTitleView, placeImage.getLikeCount());

            int vendorId = placeImage.getVendorID();
            if (placeImage.getVendorType().equals("Import")) {
                vendor = AppDatabase.DB.getNonMerchantByImportId(vendorId);
            } else {
                vendor = AppDatabase.DB.getMerchantById(vendorId);
            }


            addPlaceButton.setImageResource(vendor == null ? R.drawable.ic_grey_added_heart : R.drawable.ic_red_added_heart);
            addPlaceButton.setOnClickListener(new VendorClickListener(this));
        }

        deleteButton = (ImageView) headerView.findViewById(R.id.delete_photo);
        deleteButton.setOnClickListener(new DeletePhotoClickListener(this));
        // Delete shows only for a friend photo posted by the current user; place photos never show
        // it.
        if (friendImage != null && friendImage.getFriendUserID() == CurrentSession.CURRENT.getUser().getUserId()) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupBackButton(NavigationBar navigationBar) {
        super.setupBackButton(navigationBar);

        // After the base setup, the left icon becomes a cancel icon with its own click listener.
        navigationBar.getTitleView().setText(R.string.ihl_recommend_details_title);
        navigationBar.getLeftIcon().setImageResource(R.drawable.nav_cancel);
        navigationBar.getLeftIcon().setOnClickListener(new HomeNavigationClickListener(this));
    }

    /**
     * Fetches the public profile of a friend missing from AppDatabase while the comment input is
     * locked; FriendResponseCallback receives the reply.
     */
    public void loadPhotoDetails(int userId) {
        showLoading();
        ApiRequests.getPublicUserProfile(userId, new FriendResponseCallback(this));
    }


    /**
     * Disables comment input and shows the comments spinner through ShowCommentsLoadingTask before
     * comment, delete and profile requests.
     */
    private void showLoading() {
        runIfAdded(
                new ShowCommentsLoadingTask(this)
        );
    }

    /**
     * Reverses showLoading via HideCommentsLoadingTask; package-private so classes of this package
     * holding the fragment can call it.
     */
    final void hideCommentsLoading() {
        runIfAdded(
                new HideCommentsLoadingTask(this)
        );
    }

    /**
     * Locks input, then posts the message as the current user on imageId; PostCommentCallback
     * receives the reply.
     */
    void postComment(String message) {
        showLoading();
        ApiRequests.postImageComment(CurrentSession.CURRENT.getUser().getUserId(), imageId, message, new PostCommentCallback(this));
    }

    /**
     * Sends a Mixpanel "Post Comment Photo" event whose one property, AndroidObjectName, is
     * objectName; if put throws, the event still goes out with an empty object.
     */
    void trackCommentPost(String objectName) {
        JSONObject json = new JSONObject();
        try {
            json.put("AndroidObjectName", objectName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixpanelTracker.INSTANCE.track("Post Comment Photo", json);
    }

    /**
     * Requests the comment count and passes position to CommentCountCallback2. While
     * commentsLoading is true, later calls return at once, so the reply side must reset the flag
     * before another load can start.
     */
    final void loadComments(final int position) {
        if (!commentsLoading) {
            commentsLoading = true;
            showLoading();
            ApiRequests.getImageCommentCount(currentUserId, imageId, new CommentCountCallback2(this, position));
        }
    }

    /**
     * position must lie in 0..size-1, or get throws IndexOutOfBoundsException before any request;
     * DeleteCommentCallback receives the same position.
     */
    private void deleteComment(final int position) {
        FeedComment comment = comments.get(position);
        showLoading();
        ApiRequests.deactivateComment(comment.imageCommentID, new DeleteCommentCallback(this, position));
    }

    @Override
    public void onItemRemoved(int position) {
        deleteComment(position);
    }

    int selectedIndex = -1;

    /**
     * Posting to commentList's queue runs the scroll later on the UI thread; a null list is
     * skipped and any exception is only printed.
     */
    protected void scrollToBottom() {
        try {
            if (commentList != null) {
                commentList.post(new ScrollToBottomRunnable2(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the stored merchant when AppDatabase has it, passing a Friend whose only field set here
     * is the current user's id; otherwise fetches it.
     */
    private void followMerchant(int vendorId) {
        Merchant merchant = AppDatabase.DB.getMerchantById(vendorId);
        if (merchant != null) {
            Friend me = new Friend();
            me.userID = CurrentSession.CURRENT.getUser().getUserId();
            runIfAdded(new ShowMerchantRunnable(this, merchant, me));
        } else {
            fetchMerchant(vendorId);
        }
    }

    private void fetchMerchant(int vendorId) {
        // The int id is widened to long for CustomerApi.getProfile; MerchantResponseCallback
        // receives the reply.
        CustomerApi.getProfile((long) vendorId, true, (ResponseCallback) new MerchantResponseCallback(this));
    }

    private void loadVendorDetails(int vendorId) {
        PlaceApi.getOpenCampaigns(vendorId, new CampaignListCallback(this));
    }

    /**
     * No has a null listener, which only dismisses the dialog; Yes hands the place to
     * ConfirmFavoriteClickListener.
     */
    void confirmRemovePlace(BaseMerchant place) {
        AlertDialog alert = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.place_remove_title))
                .setMessage(getString(R.string.place_remove_message))
                .setNegativeButton(getString(R.string.button_no), null)
                .setPositiveButton(getString(R.string.button_yes), new ConfirmFavoriteClickListener(this, place))
                .create();
        alert.show();
    }

    /**
     * Flips the like locally, then adjusts the count and icon, then sends the new state. The count
     * follows what selfLiked() returns after the flip: an unliked photo with 3 likes is set to
     * "LIKED", and if selfLiked() then reads true, the count becomes 4 and true is sent. Friend
     * photos use LikeRequestCallback, place photos UnlikeRequestCallback.
     */
    final void toggleLike() {
        if (friendImage != null) {
            boolean selfLiked = friendImage.selfLiked();
            friendImage.setSelfLiked(selfLiked ? "UNLIKED" : "LIKED");
            if (friendImage.selfLiked()) {
                friendImage.setLikeCount(friendImage.getLikeCount() + 1);
            } else {
                friendImage.setLikeCount(friendImage.getLikeCount() - 1);
            }
            BaseCommentFragment.setLikeCount(likeCountView, likeTitleView, friendImage.getLikeCount());
            likeIcon.setImageResource(friendImage.selfLiked() ? R.drawable.thumbs_up_pressed : R.drawable.thumbs_up_gray);
            ApiRequests.setImageLike(CurrentSession.CURRENT.getUser().getUserId(), imageId, friendImage.selfLiked(), new LikeRequestCallback(this));
        } else if (placeImage != null) {
            boolean selfLiked = placeImage.selfLiked();
            placeImage.setSelfLiked(selfLiked ? "UNLIKED" : "LIKED");
            if (placeImage.selfLiked()) {
                placeImage.setLikeCount(placeImage.getLikeCount() + 1);
            } else {
                placeImage.setLikeCount(placeImage.getLikeCount() - 1);
            }
            BaseCommentFragment.setLikeCount(likeCountView, likeTitleView, placeImage.getLikeCount());
            likeIcon.setImageResource(placeImage.selfLiked() ? R.drawable.thumbs_up_pressed : R.drawable.thumbs_up_gray);
            ApiRequests.setImageLike(CurrentSession.CURRENT.getUser().getUserId(), imageId, placeImage.selfLiked(), new UnlikeRequestCallback(this));
        }
    }

    /**
     * scrollPending is cleared before posting, so repeated calls scroll at most once.
     */
    final void scrollToPendingPosition() {
        try {
            if (scrollPending && commentList != null) {
                scrollPending = false;
                commentList.post(new ScrollToTopRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns when the shown image has no likes; otherwise logs a like view and opens
     * FeedLikesFragment for imageId with type "Image".
     */
    final void openLikes() {
        if ((friendImage != null && friendImage.getLikeCount() == 0) || (placeImage != null && placeImage.getLikeCount() == 0)) {
            return;
        }

        EventService.getInstance().logEvent(
                getString(R.string.custom_tracker_recommendation_like),
                getString(R.string.custom_tracker_view),
                null,
                null,
                null,
                null
        );

        FeedLikesFragment likesFragment = FeedLikesFragment.newInstance(imageId, "Image");
        ((HomeActivity) getActivity()).showFragment(likesFragment);
    }

    /**
     * Requires a network connection first. Only a friend photo with a positive image id starts
     * ImageDownloadThread after the default loading state is shown; a place photo or a zero or
     * negative id shows the already-deleted alert.
     */
    public void deletePhoto() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showAlertResource(R.string.error_title, R.string.error_no_network);
            return;
        }

        if (friendImage != null && (int) friendImage.getImageID() > 0) {
            showDefaultLoading();
            new ImageDownloadThread(this).start();
        } else {
            showAlert(getString(R.string.error_title), "This photo was already deleted.");
        }
    }

}
