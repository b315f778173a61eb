/*
 * Shows one news-feed post (a photo, referral or text recommendation) with its author, place,
 * likes and comments. From this screen the user can like the post, open profiles, add or remove
 * the place and delete the photo. The static create method picks the concrete subclass and copies
 * the post and author fields; onViewCreated then logs a view event, builds the list header in
 * setupViews and asks for the first comment page. Network replies come back through small callback
 * classes that call the package-private methods here, which save merchants, categories and
 * referrals to AppDatabase and post ConfirmEvent, SkipEvent and MerchantLoadedEvent on EventBus.
 * UI updates are handed to runIfAdded as runnables, and subclasses fill in the comment and like
 * hooks that are empty here.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.NewsfeedAdapter;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.CustomerApi;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.api.PlaceApi;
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
import com.valnevex.zaka.model.PhotoRecommendationObject;
import com.valnevex.zaka.model.Referral;
import com.valnevex.zaka.model.VendorCategories;
import com.valnevex.zaka.sync.MixpanelTracker;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.ui.fragment.feature.profile.MyProfileFragment;
import com.valnevex.zaka.utils.NetworkUtils;
import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.view.RoundedImageView;
import com.valnevex.zaka.view.container.NavigationBar;
import com.valnevex.zaka.widget.ExpandableTextView;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import de.greenrobot.event.EventBus;

public class BaseCommentFragment extends BaseFragment implements CommentActionListener
{
	private static String TAG = BaseCommentFragment.class.getName();

	/**
	 * The post being shown. It is set by create and read by onViewCreated and setupViews, so it
	 * must be set before the view is built.
	 */
	protected PhotoRecommendationObject recommendation;
	/**
	 * Place tied to the post; while it is null, bindMerchantInfo requests it from the server
	 * instead of binding it.
	 */
	protected BaseMerchant merchant;
	/**
	 * ProfileClickListener ignores header taps while this equals 5.
	 */
	protected int recommendType;
	protected int userId;
	protected int userAvatar;
	protected String userName;

	protected int currentUserId;
	/**
	 * Stays -1 until a subclass records a comment id.
	 */
	protected int lastCommentId = -1;
	protected boolean scrollToComments;

	protected int pageSize = 5;
	protected ListView commentsList;
	protected View headerView;
	protected TextView emptyView;
	protected TextView viewPreviousComments;
	protected boolean isLoaded;

	protected ImageView avatarView;
	protected TextView dateView;
	protected TextView timeView;
	protected TextView authorView;
	protected ExpandableTextView messageView;
	protected RoundedImageView merchantAvatarView;
	protected TextView merchantNameView;
	protected TextView merchantAddressView;
	protected ImageView heartIcon;
	protected TextView likeCountView;
	protected TextView likeTitleView;
	protected LinearLayout likeAction;
	protected LinearLayout likeCountLayout;

	protected boolean liked = false;
	protected int likeCount = 0;

	protected boolean commentsLoaded = false;
	protected boolean isInitialLoad = false;
	/**
	 * Written by showComment with its categoryID argument.
	 */
	protected int lastReplyId = -1;

	protected boolean isLoading;
	/**
	 * Starts at -1 until a subclass sets it.
	 */
	protected int totalComments = -1;
	protected boolean likeStateLoaded, likeCountLoaded;
	protected boolean commentPosted;
	protected int roleId;


	protected LinearLayout placeContainer;
	ImageView placeAddView;
	private View merchantIcon;
	protected ImageView photoView;
	protected ImageView deletePhotoView;


	/**
	 * Chooses the subclass from the post type, checked in the order image, referral, text, so a
	 * post that reports more than one type gets the first match. It then copies the author id,
	 * avatar and name out of the post and keeps scrollToComments for scrollToCommentsIfNeeded,
	 * which uses it once.
	 */
	public static BaseCommentFragment create(PhotoRecommendationObject recommendation, boolean scrollToComments) {
		BaseCommentFragment fragment = null;
		if(recommendation.isImageType()) {
			fragment = new PhotoPostFragment();
		} else if(recommendation.isReferralType()) {
			fragment = new ReferralFragment();
		} else if(recommendation.isTextRecommendType()) {
			fragment = new TextRecommendFragment();
		}
		fragment.recommendation = recommendation;
		fragment.userId = recommendation.getUserID();
		fragment.userAvatar = recommendation.getUserAvatar();
		fragment.userName = recommendation.getUserName();
		fragment.scrollToComments = scrollToComments;
		return fragment;
	}

	/**
	 * Puts the count and a singular or plural title into two views: 1 gives "1" and "Like", while
	 * 0 or 3 give "Likes".
	 */
	public static void setLikeCount(TextView likeCount, TextView likeTitle, int count) {
		likeCount.setText(String.valueOf(count));
		likeTitle.setText(count == 1 ? "Like" : "Likes");
	}

	private void showMerchant(BaseMerchant merchant) {
		runIfAdded(new ShowPlaceAddedRunnable(this, merchant));
	}

// ---------------------------- API Requests

	void changeReferralState(Referral referral, int state) {
		// Any state other than 1 shows the default loading view first; state 1 sends the update
		// without it.
		if(state != 1) {
			showDefaultLoading();
		}
		// The request carries the activity's location, so the fragment must sit in a HomeActivity;
		// ReferralSendListener receives the state and referral along with the reply.
		PlaceApi.updateReferral(CurrentSession.CURRENT.getUser().getUserId(),
			referral.getReferralID(),
			state,
			((HomeActivity)getActivity()).getLocation(),
			new ReferralSendListener(this, state, referral));
	}

	/**
	 * Treats the reply as a place record, then saves the referral locally and hides loading.
	 */
	void onReferralResponse(Referral referral, JSONObject response) {
		onPlaceAdded(response);

		AppDatabase.DB.saveReferral(referral);
		hideLoading();
	}

	/**
	 * Accepts a JSONObject, or a JSONArray whose first element is used. A null response does
	 * nothing, while an empty array or an unreadable element ends in an error alert.
	 */
	void onPlaceAdded(Object response) {
		JSONObject placeJSON = null;
		if(response != null) {

			if(response instanceof JSONArray) {
				JSONArray array = (JSONArray)response;
				if(array.length() > 0) {
					try {
						placeJSON = array.getJSONObject(0);
					} catch(JSONException e) {
						e.printStackTrace();
					}
				}
			} else if(response instanceof JSONObject) {
				placeJSON = (JSONObject)response;
			}

			if(placeJSON == null) {
				hideLoading();
				showAlert(getString(R.string.error_title), getString(R.string.place_add_error_message));
				return;
			}

			// A positive MerchantID marks a merchant. Zero or a missing value takes the
			// non-merchant path, which keys its categories by import id instead of merchant id.
			int merchantId = Parse.getIntergerValue(placeJSON, "MerchantID");
			if(merchantId > 0) {
				Merchant merchant = new Merchant(placeJSON);
				merchant.setActive(true);

				AppDatabase.DB.saveMerchant(merchant);
				if(merchant.getCategoryIDs() != null) {
					// One VendorCategories object is reused, changed and saved once per category
					// id.
					VendorCategories category = new VendorCategories();
					category.merchantID = merchant.getMerchantID();
					category.importID = 0;
					int[] array = merchant.getCategoryIDs();
					for(int aCategoryID : array) {
						// The row id combines vendor id and category: vendor 42 with category 7
						// gives 42 + 100000 + 7 = 100049.
						category.vendorCategoryID = merchant.getVenderId() + 100000 + aCategoryID;
						category.categoryID = aCategoryID;
						AppDatabase.DB.saveVendorCategory(category);
					}
				}

				// Only merchants are followed for notifications and have open campaigns loaded.
				setFollowingNotifications(true, merchant);
				showMerchant(merchant);

				loadOpenCampaigns(merchantId);
			} else {
				NonMerchant nonMerchant = new NonMerchant(placeJSON);
				nonMerchant.setActive(true);

				AppDatabase.DB.saveNonMerchant(nonMerchant);
				if(nonMerchant.getCategoryIDs() != null) {
					VendorCategories category = new VendorCategories();
					category.importID = nonMerchant.getVenderId();
					category.merchantID = 0;
					int[] array = nonMerchant.getCategoryIDs();
					for(int aCategoryID : array) {
						category.vendorCategoryID = nonMerchant.getVenderId() + 100000 + aCategoryID;
						category.categoryID = aCategoryID;
						AppDatabase.DB.saveVendorCategory(category);
					}
				}

				showMerchant(nonMerchant);
			}

			// Runs for both place kinds after saving: the heart is refreshed, then ConfirmEvent
			// and SkipEvent are posted in that order.
			runIfAdded(new ShowLikedHeartRunnable(this));
			EventBus.getDefault().post(new ConfirmEvent());
			EventBus.getDefault().post(new SkipEvent());
		}
	}

	/**
	 * Shows loading and sends the add or remove for merchantID with the current location;
	 * MerchantAddCallback handles the reply.
	 */
	void updateMerchantAdded(boolean added, int merchantID) {
		showDefaultLoading();
		PlaceApi.addMerchantOrImport(CurrentSession.CURRENT.getLoginInfo().getUserId(),
			merchantID,
			added,
			((HomeActivity)getActivity()).getLocation(),
			new MerchantAddCallback(this));
	}

	/**
	 * Sends a referral request for userID and vendorID without showing loading; the reply goes to
	 * MerchantAddFallbackCallback.
	 */
	void requestReferral(boolean liked, int vendorID, int userID) {
		PlaceApi.requestReferral(userID,
			vendorID,
			liked,
			((HomeActivity)getActivity()).getLocation(),
			new MerchantAddFallbackCallback(this));
	}

	/**
	 * Stores the follow flag locally as 1 or 0 before the server call, so the database holds it
	 * whatever the reply, which goes to NoOpCallback. MerchantLoadedEvent then carries the changed
	 * merchant to subscribers.
	 */
	private void setFollowingNotifications(boolean following, Merchant merchant) {
		merchant.setFollowingNotification(following ? 1 : 0);
		AppDatabase.DB.saveMerchant(merchant);
		PlaceApi.followNotifications(CurrentSession.CURRENT.getUser().getUserId(), merchant.getMerchantID(), following, new NoOpCallback(this));
		EventBus.getDefault().post(new MerchantLoadedEvent(merchant));
	}


	/**
	 * Asks before removing. Only the Yes button has a listener, so No just closes the dialog.
	 */
	void showRemoveMerchantDialog(BaseMerchant merchant) {
		DialogInterface.OnClickListener clickListener = new ConfirmAddClickListener(this, merchant);
		new AlertDialog.Builder(getActivity())
			.setTitle(getString(R.string.place_remove_title))
			.setMessage(getString(R.string.place_remove_message))
			.setNegativeButton(getString(R.string.button_no), null)
			.setPositiveButton(getString(R.string.button_yes), clickListener)
			.create()
			.show();
	}



	/**
	 * Uses the locally stored merchant when present, opening it with the current user as the
	 * friend. Otherwise it requests the profile from the server.
	 */
	private void openMerchant(int merchantId) {
		Merchant merchant = AppDatabase.DB.getMerchantById(merchantId);
		if(merchant != null) {
			Friend friend = new Friend();
			friend.userID = CurrentSession.CURRENT.getUser().getUserId();

			runIfAdded(new OpenMerchantRunnable(this, merchant, friend));

		} else {
			fetchMerchant(merchantId);
		}
	}
	
	private void fetchMerchant(int merchantId) {
		// The boolean is the same flag that fetchBaseMerchant fills from
		// recommendation.isMerchant(); here it is fixed to true.
		CustomerApi.getProfile((long)merchantId, true, new MerchantLoadCallback(this));
	}

	private void fetchFriendProfile(int userId) {
		// Shows the loading indicator before the request; FriendLoadCallback receives the profile.
		showLoadingIndicator();
		ApiRequests.getPublicUserProfile(userId, new FriendLoadCallback(this));
	}

	private void loadOpenCampaigns(int merchantId) {
		PlaceApi.getOpenCampaigns(CurrentSession.CURRENT.getUser().getUserId(), new SaveCampaignsCallback(this));
	}


	private void loadRecommenderProfile() {

		// The author's profile is requested only when the post is not by the current user.
		int id = recommendation.getUserID();
		if(id != CurrentSession.CURRENT.getUser().getUserId()) {
			ApiRequests.getPublicUserProfile(id, new FriendLoadListener(this));
		}
	}

	/**
	 * Binds the place part of the header from merchant, or starts a fetch when merchant is null.
	 */
	void bindMerchantInfo() {
		if(merchant != null) {
			// Only a Merchant carries an image id; any other place loads the thumbnail for id 0,
			// with the placeholder shown until it resolves.
			int imageID = 0;
			if(merchant instanceof Merchant) {
				Merchant m = (Merchant)merchant;
				imageID = m.getImageID();
			}

			Picasso.with(getActivity())
				.load(ImageUrls.getThumbUrl(imageID))
				.placeholder(R.drawable.placeavatar_home)
				.fit()
				.config(Bitmap.Config.RGB_565)
				.into(merchantAvatarView);

			// The merchant badge is visible only for Merchant instances.
			if(merchant instanceof Merchant) {
				merchantIcon.setVisibility(View.VISIBLE);
			} else {
				merchantIcon.setVisibility(View.GONE);
			}

			// The heart turns red when the place is already in the local database. A NonMerchant
			// is looked up by import id and anything else by merchant id, both using getVenderId.
			int merchantId = merchant.getVenderId();
			boolean existing = false;
			if(merchant instanceof NonMerchant) {
				NonMerchant nonMerchant = AppDatabase.DB.getNonMerchantByImportId(merchantId);
				existing = (nonMerchant != null);
			} else {
				Merchant merchant = AppDatabase.DB.getMerchantById(merchantId);
				existing = (merchant != null);
			}
			placeAddView.setImageResource(existing ? R.drawable.ic_red_added_heart : R.drawable.ic_grey_added_heart);

			merchantNameView.setText(merchant.getName());
			merchantAddressView.setText(merchant.fullFormattedAddress());

		} else {
			fetchBaseMerchant();
		}
	}

	private void fetchBaseMerchant() {
		// Merchant and non-merchant profiles come from the same call, told apart by the boolean
		// taken from the post.
		boolean isMerchant = recommendation.isMerchant();
		CustomerApi.getProfile((long)recommendation.getBaseMerchantID(), isMerchant, new MerchantInfoCallback(this));
	}



// ----------------------------- Views

	protected void setupViews() {
		// The header is added before setupAdapter because older ListView versions reject headers
		// added after an adapter is set.
		commentsList = (ListView)findViewById2(R.id.list_feed_comments);

		headerView = getActivity().getLayoutInflater().inflate(R.layout.photo_recommend_comments_header, commentsList, false);
		emptyView = (TextView)headerView.findViewById(R.id.empty_view);
		commentsList.addHeaderView(headerView);

		setupAdapter();


		// The comment input starts hidden.
		View inputView = findViewById2(R.id.feed_comments_content_input);
		inputView.setVisibility(View.GONE);


		avatarView = (ImageView)headerView.findViewById(R.id.friend_avatar);
		dateView = (TextView)headerView.findViewById(R.id.post_date);
		timeView = (TextView)headerView.findViewById(R.id.post_time);
		authorView = (TextView)headerView.findViewById(R.id.newsfeed_author);
		photoView = (ImageView)headerView.findViewById(R.id.image);
		deletePhotoView = (ImageView)headerView.findViewById(R.id.delete_photo);
		viewPreviousComments = (TextView)headerView.findViewById(R.id.view_previous_comments);
		viewPreviousComments.setOnClickListener(new CommentsButtonClickListener(this));
		deletePhotoView.setOnClickListener(new DeletePhotoClickListener(this));

		// Makes the photo a square as wide as the screen.
		int size = ScreenUtils.getScreenWidth();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
		photoView.setLayoutParams(params);


		// One listener serves both the author name and the avatar area.
		ProfileClickListener listener = new ProfileClickListener(this);
		authorView.setOnClickListener(listener);
		headerView.findViewById(R.id.id_home_profile).setOnClickListener(listener);

		messageView = (ExpandableTextView)headerView.findViewById(R.id.read_more);
		merchantAvatarView = (RoundedImageView)headerView.findViewById(R.id.merchant_avatar);
		placeAddView = (ImageView)headerView.findViewById(R.id.place_add);
		merchantIcon = headerView.findViewById(R.id.place_merchant_icon);
		merchantNameView = (TextView)headerView.findViewById(R.id.merchant_name);
		merchantAddressView = (TextView)headerView.findViewById(R.id.merchant_address);
		heartIcon = (ImageView)headerView.findViewById(R.id.ic_heart);
		likeAction = (LinearLayout)headerView.findViewById(R.id.action_like);
		likeCountLayout = (LinearLayout)headerView.findViewById(R.id.like_count_view);
		likeCountView = (TextView)headerView.findViewById(R.id.count_like);
		likeTitleView = (TextView)headerView.findViewById(R.id.like_title);
		placeContainer = (LinearLayout)headerView.findViewById(R.id.place_profile_container);
		placeContainer.setOnClickListener(new FriendClickListener(this));

		likeAction.setOnClickListener(new LikeClickListener(this));
		likeCountLayout.setOnClickListener(new LikesClickListener(this));

		Picasso.with(getActivity()).load(ImageUrls.getThumbUrl(userAvatar)).placeholder(R.drawable.useravatar_home)
			.fit().config(Bitmap.Config.RGB_565).into(avatarView);
		authorView.setText(userName);

		// The empty-list text fills the author's name into a format string.
		emptyView.setText(String.format(getString(R.string.ihl_recommend_comments_empty), userName));

		// Both the date and the time come from the post's creation time; the time is lowercased
		// and given a trailing comma.
		dateView.setText(NewsfeedAdapter.longDateFormat.format(new Date(recommendation.getCreatedAt().getTime())));
		timeView.setText(NewsfeedAdapter.timeFormat.format(new Date(recommendation.getCreatedAt().getTime())).toLowerCase() + ",");

		messageView.setVisibility(View.VISIBLE);
		// Posts without an image start with their text collapsed. An empty message is replaced by
		// a placeholder string.
		boolean collapsed = !hasImage();
		String text = TextUtils.isEmpty(recommendation.getMessage()) ? getString(R.string.ihl_recommend_write_something) : recommendation.getMessage();
		messageView.setExpandableText(text, collapsed);
		messageView.setTextSize(14);
		bindMerchantInfo();

		// Draws the like state already held in the fields before subclasses load the real one,
		// then requests the author's profile and calls the onContentReady hook. The place add
		// listener is attached last.
		updateLikeViews();
		loadLikeState();
		loadRecommenderProfile();

		onContentReady();

		placeAddView.setOnClickListener(new MerchantClickListener(this));
	}

	/**
	 * Subclasses whose posts take comments override this.
	 */
	protected boolean canComment() {
		return false;
	}

	/**
	 * The base class reports no image, so setupViews shows its text collapsed.
	 */
	protected boolean hasImage() {
		return false;
	}





	/**
	 * Empty hooks for subclasses. This class calls loadMoreComments from onViewCreated,
	 * setupAdapter and loadLikeState from setupViews, and deleteComment from onItemRemoved.
	 */
	protected void postComment(String message, int reply) {}
	protected void loadMoreComments(int lastId) {}
	protected void deleteComment(int commentId) {}
	protected void loadLikeState() {}
	protected void toggleLike() {}
	protected void setupAdapter() {}
	protected void showLikers() {}

	/**
	 * Shows the pressed thumbs-up when liked and the gray one otherwise, with the count text from
	 * setLikeCount.
	 */
	protected void updateLikeViews() {
		heartIcon.setImageResource(liked ? R.drawable.thumbs_up_pressed : R.drawable.thumbs_up_gray);
		setLikeCount(likeCountView, likeTitleView, likeCount);
	}

// --------------------------- UI Handlers
	protected void updateEmptyView() {
		runIfAdded(new EmptyStateRunnable(this));
	}

	protected void onContentReady() {

	}


	/**
	 * Stores categoryID in lastReplyId and hands the text and image id to ShowCommentRunnable.
	 */
	public void showComment(String comment, int merchantImageId, int categoryID) {
		this.lastReplyId = categoryID;
		runIfAdded(new ShowCommentRunnable(this, comment, merchantImageId));
	}

	protected void showPreviousComments(int showingComments, int totalCount) {
		runIfAdded(new PreviousCommentsLabelRunnable(this, showingComments, totalCount));
	}



// ---------------------------- Other Listeners
	protected void openUserProfile(int userId, boolean fromComment) {
		hideKeyboard();
		if(userId == CurrentSession.CURRENT.getUser().getUserId()) {
			((HomeActivity)getActivity()).showFragment(MyProfileFragment.newInstance());
		} else if(fromComment) {
			Friend friend = AppDatabase.DB.getFriendByUserId(userId);
			if(friend != null) {
				runIfAdded(new OpenFriendProfileRunnable(this, friend));
			} else {
				fetchFriendProfile(userId);
			}
		} else {
			int objectId = userId;
			openMerchant(objectId);
		}
	}

	@Override
	public void onItemUpdated(int tag, boolean fromComment) {
		openUserProfile(tag, fromComment);
	}

	@Override
	public void onItemRemoved(int commentId) {
		deleteComment(commentId);
	}

	@Override
	public void setupBackButton(NavigationBar navBar) {
		super.setupBackButton(navBar);
		navBar.getTitleView().setText(R.string.ihl_recommend_details_title);
		navBar.getLeftIcon().setImageResource(R.drawable.nav_cancel);
	}



// ---------------------------- Stats
	protected void trackPostComment(String label) {
		// A JSONException while setting the label is printed, and the event is still tracked with
		// whatever the object holds.
		JSONObject object = new JSONObject();
		try {
			object.put("AndroidObjectName", label);
		} catch(JSONException e) {
			e.printStackTrace();
		}

		MixpanelTracker.INSTANCE.track("Post Comment Photo", object);
	}


// -------------------------- Lifecycle
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
													 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_photo_recommend, container, false);
	}


	@Override
	public void onDestroyView() {
		// Sends the end-of-screen event before the view is torn down, pairing with the screen view
		// sent in onViewCreated.
		AnalyticsHelper.sendEndScreen(getActivity(), getString(R.string.google_analytics_recommendation_screen));
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resizes the window for the soft keyboard each time the screen resumes.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		AnalyticsHelper.sendScreenView(getActivity(), getString(R.string.google_analytics_recommendation_screen));

		// Logs one view event. Its first entity is the referral, image or text recommendation id,
		// and its second is the place when the post is a merchant's, or the author otherwise.
		if(recommendation.isReferralType()) {
			if(recommendation.isMerchant()) {
				EventService.getInstance().logEvent(getString(R.string.custom_tracker_newsfeed_recommendation),
					getString(R.string.custom_tracker_view),
					recommendation.getReferralInProfile().getReferralID(),
					getString(R.string.custom_tracker_entity_type_referral),
					recommendation.getBaseMerchantID(),
					getString(R.string.custom_tracker_entity_type_merchant));
			} else {
				EventService.getInstance().logEvent(getString(R.string.custom_tracker_newsfeed_recommendation),
					getString(R.string.custom_tracker_view),
					recommendation.getReferralInProfile().getReferralID(),
					getString(R.string.custom_tracker_entity_type_referral),
					recommendation.getUserID(),
					getString(R.string.custom_tracker_entity_type_customer));
			}
		} else if(recommendation.isImageType()) {
			if(recommendation.isMerchant()) {
				EventService.getInstance().logEvent(getString(R.string.custom_tracker_newsfeed_recommendation),
					getString(R.string.custom_tracker_view),
					recommendation.checkAndGetImageID(),
					getString(R.string.custom_tracker_entity_type_image),
					recommendation.getBaseMerchantID(),
					getString(R.string.custom_tracker_entity_type_merchant));
			} else {
				EventService.getInstance().logEvent(getString(R.string.custom_tracker_newsfeed_recommendation),
					getString(R.string.custom_tracker_view),
					recommendation.checkAndGetImageID(),
					getString(R.string.custom_tracker_entity_type_image),
					recommendation.getUserID(),
					getString(R.string.custom_tracker_entity_type_customer));
			}
		} else if(recommendation.isTextRecommendType()) {
			if(recommendation.isMerchant()) {
				EventService.getInstance().logEvent(getString(R.string.custom_tracker_newsfeed_recommendation),
					getString(R.string.custom_tracker_view),
					recommendation.getTextRecommendInProfile().getTextRecommendID(),
					getString(R.string.custom_tracker_entity_type_textrecommend),
					recommendation.getBaseMerchantID(),
					getString(R.string.custom_tracker_entity_type_merchant));
			} else {
				EventService.getInstance().logEvent(getString(R.string.custom_tracker_newsfeed_recommendation),
					getString(R.string.custom_tracker_view),
					recommendation.getTextRecommendInProfile().getTextRecommendID(),
					getString(R.string.custom_tracker_entity_type_textrecommend),
					recommendation.getUserID(),
					getString(R.string.custom_tracker_entity_type_customer));
			}
		}

		// currentUserId is set before setupViews, and the views exist before loadMoreComments(0)
		// asks for the first page.
		currentUserId = CurrentSession.CURRENT.getUser().getUserId();
		setupViews();
		loadMoreComments(0);
	}


// --------------------------- UI Updaters
	protected void showLoadingIndicator() {
		runIfAdded(new ShowLoadingRunnable(this));
	}

	protected void hideLoadingIndicator() {
		runIfAdded(new HideLoadingRunnable(this));
	}

	protected void scrollToCommentsIfNeeded() {

		try {
			// The flag is cleared first so the scroll happens only once; posting to the list
			// defers it to the list's message queue.
			if(scrollToComments && commentsList != null) {
				scrollToComments = false;
				commentsList.post(new ScrollToCommentsRunnable(this));
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}


	protected void scrollToBottom() {
		try {
			if(commentsList != null) {
				// Deferred to the list's message queue in the same way as the scroll to comments.
				commentsList.post(new ScrollToBottomRunnable(this));
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}


 // ---------------------- Delete
	public void deletePhoto() {
		// Checks the network first, then that the post still has an image with a positive id. Only
		// then does it show loading and start DeletePhotoThread, so the request runs off the UI
		// thread.
		if(!NetworkUtils.isNetworkAvailable(getActivity())) {
			showAlertResource(R.string.error_title, R.string.error_no_network);
		} else {
			if(recommendation.getImageInProfile() != null && recommendation.getImageInProfile().getImageID() > 0) {
				showDefaultLoading();

				new DeletePhotoThread(this).start();

			} else {
				showAlert(getString(R.string.error_title), "This photo was already deleted.");
			}
		}
	}
}
