/*
 * Screen for recommending the place held in place to friends or to the newsfeed, with an optional
 * photo, a description and a Facebook share. onViewCreated binds the views and gives each control
 * a small listener from this package. The listeners hold the fragment and read and write its
 * package-private fields. EventBus events, registered in onResume and unregistered in onDestroy,
 * replace the place, the friend list and the photo. A post runs from onPostClicked to submitPlace,
 * which either publishes to the newsfeed (text only or with a photo) or splits recipients into app
 * users and phone contacts, who get an SMS invite. isSubmitted blocks repeat posts and back
 * navigation until onViewCreated or a failure path clears it.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.CustomerApi;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.BaseMerchantEvent;
import com.valnevex.zaka.event.CredentialsEvent;
import com.valnevex.zaka.event.FriendsPageEvent;
import com.valnevex.zaka.event.IdNameEvent;
import com.valnevex.zaka.event.MerchantRemoveEvent;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.sync.MixpanelTracker;
import com.valnevex.zaka.sync.SyncManager;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.IHLRecommendationPhotoViewActivity;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.ui.fragment.ListFragmentFactory;
import com.valnevex.zaka.ui.fragment.PhotoCropFragment;
import com.valnevex.zaka.ui.fragment.navigation.camera.CameraFragment;
import com.valnevex.zaka.view.AutoHighlightImageView;
import com.valnevex.zaka.view.RoundedImageView;
import com.valnevex.zaka.view.SquareImageView;
import com.valnevex.zaka.view.container.NavigationBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendationFragment extends BaseFragment {
    private static final String TAG = RecommendationFragment.class.getName();
    /**
     * Null until set by newInstance or a BaseMerchantEvent; onPostClicked refuses to post while it
     * is null.
     */
    BaseMerchant place;
    /**
     * Set by onPostClicked to the trimmed description, or to a default string when that is empty.
     */
    private String message = "";
    /**
     * Comes from the first value of a CredentialsEvent and is passed to PhotoCropFragment;
     * clearPhoto nulls it.
     */
    private String photoId;
    /**
     * Local file path of the chosen photo; null or empty makes a newsfeed post text only.
     */
    String photoPath;
    private CallbackManager callbackManager;
    /**
     * Set once the SMS composer has launched; onStart consumes it to start polling.
     */
    private boolean awaitingSmsResult = false;
    /**
     * Launch time of the SMS composer; hasRecentSms only counts sent messages dated after it.
     */
    private long smsSentTime = 0;

    private RoundedImageView placeAvatar;
    private View merchantIcon;
    private TextView placeName, changePlace;
    SquareImageView photoView;
    TextView editPhoto, changePhoto, removePhoto;
    RoundedImageView recipientAvatar;
    TextView recipientName;
    View recipientContainer;
    private View changeRecipients;
    EditText description;
    CheckBox shareFacebookBox;
    TextView postButton;
    ImageView chooseNewsfeedButton;
    private AutoHighlightImageView chooseRecipientsButton;
    View dividerAbove;
    View dividerBelow;
    View newsfeedsContainer;
    /**
     * The recipient list, replaced whole by each FriendsPageEvent and set to an empty list in
     * onViewCreated if still null.
     */
    List<Friend> friends;
    /**
     * When true, submitPlace publishes to the newsfeed instead of sending to friends. It is set
     * from FriendsPageEvent.hasMore and by savePlace.
     */
    boolean isPlaceShared = false;
    ListFragmentFactory recipientDialog;
    ListFragmentFactory newsfeedDialog;
    ListFragmentFactory progressDialog;
    long lastSentTime;
    /**
     * True from a successful onPostClicked until reset; while true, posting and back navigation
     * are ignored.
     */
    boolean isSubmitted = false;
    /**
     * Filled with all friends when every recipient is a phone contact; postRecommendation sends
     * this list.
     */
    List<Friend> selectedFriends = new ArrayList<>();
    boolean isDescriptionFocused = false;
    /**
     * Records whether the description was empty when it gained focus, so losing focus can tell if
     * text was added.
     */
    private boolean wasDescriptionEmpty = true;
    boolean isPublishing;
    View rootView;
    /**
     * The same instance must be used to add and remove the layout listener, so it is created once
     * per fragment.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener = new KeyboardVisibilityListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ihl_fragment_recommendation,
                container, false);
    }

    /**
     * Without a linked Facebook account it skips login: it clears isPublishing and runs the link
     * dialog task. Otherwise it requests publish permission, and doAfterLogin is handed to
     * whichever path runs.
     */
    void connectFacebook(final SearchListener doAfterLogin) {
        if (!CurrentSession.CURRENT.getLoginInfo().isLinkWithFacebook()) {
            resetFacebookState(doAfterLogin);
            return;
        }
        loginWithPublish(doAfterLogin);
    }

    final void showNavigation() {
        HomeActivity activity = (HomeActivity) getActivity();
        activity.showFragment(CameraFragment.newInstance(true));
    }

    /**
     * Passes photoPath as "photo_path". From API 21 the launch animates photoView as a shared
     * element under the name from resources. Any exception is printed and the screen stays as it
     * was.
     */
    final void openPhotoPreview() {
        try {
            Intent tnt = new Intent(new Intent(getActivity(), IHLRecommendationPhotoViewActivity.class));
            tnt.putExtra("photo_path", photoPath);
            if (Build.VERSION.SDK_INT >= 21) {
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), photoView, getString(R.string.ihl_shared_elements_phto_view));
                getActivity().startActivity(tnt, options.toBundle());
            } else {
                getActivity().startActivity(tnt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void updateViews() {
        runIfAdded(new RefreshViewsTask(this));
    }

    /**
     * Clears both photo fields, so the next newsfeed submit is text only, then refreshes the
     * views.
     */
    final void clearPhoto() {
        photoPath = null;
        photoId = null;
        updateViews();
    }

    /**
     * Deletes the photo file only when the save-photo preference is off and a path is set; with
     * the preference on, the file is kept.
     */
    final void deleteTempPhoto() {
        if (!AppPreferences.INSTANCE.isSavePhoto() && !TextUtils.isEmpty(photoPath)) {
            File photo = new File(photoPath);
            if (photo != null && photo.exists()) {
                photo.delete();
            }
        }
    }

    /**
     * Yes/no dialog; both buttons get listeners holding this fragment. An exception while building
     * or showing it is printed and the prompt is skipped.
     */
    final void showPublicPrompt() {
        try {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.app_title))
                    .setMessage(getString(R.string.ihl_recommend_make_palce_public))
                    .setPositiveButton(getString(R.string.button_yes), new ConfirmDialogClickListener(this))
                    .setNegativeButton(getString(R.string.button_no), new EmptyDialogClickListener(this))
                    .create()
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs out first so the login starts fresh. The callback is registered on callbackManager,
     * which gets the login result from onActivityResult. Only the "email" read permission is
     * requested.
     */
    final void loginWithEmail(final SearchListener listener) {
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookLoginCallback(this, listener));
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email"));
    }

    /**
     * Same flow as loginWithEmail, but it asks for the "publish_actions" publish permission and
     * uses the publish callback.
     */
    final void loginWithPublish(final SearchListener listener) {
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookPublishCallback(this, listener));

        LoginManager.getInstance().logInWithPublishPermissions(this, Arrays.asList("publish_actions"));
    }

    /**
     * A friend with a positive user ID is an app user; any other friend is a contact, added by
     * phone. With no contacts, the whole list goes to sendRecommendations with hideLoading true,
     * and an empty list takes that branch too. With only contacts, all friends are copied into
     * selectedFriends for the SMS referral. With both, only the app users are sent, and
     * hideLoading is false. Example: IDs 12, 34 and 0 give count 2 and contacts 1, so two friends
     * are sent and friendIds is "12 34 " (space-separated with a trailing space).
     */
    private void sendToFriends(String photoPath, String message, boolean shareFacebook) {
        int count = 0;
        int contacts = 0;
        StringBuilder friendIds = new StringBuilder();
        StringBuilder places = new StringBuilder();
        StringBuilder phones = new StringBuilder();

        for (Friend friend : friends) {
            if (friend.getUserID() > 0) {
                count++;
                friendIds.append(String.format("%d ", friend.getUserID()));
            } else {
                contacts++;
                phones.append(String.format("%s ", friend.getPhone()));
            }
        }

        if (contacts == 0) {
            sendRecommendations(friends, photoPath, message, shareFacebook, true);
        } else if (count == 0) {
            selectedFriends.clear();
            selectedFriends.addAll(friends);
            sendReferral(selectedFriends, message);
        } else {
            List<Friend> filtered = new ArrayList<Friend>();

            for (Friend friend : friends) {
                if (friend.getUserID() > 0) {
                    filtered.add(friend);
                }
            }

            sendRecommendations(filtered, photoPath, message, shareFacebook, false);
        }

        places.append(String.format("%d ", place.getVenderId()));
        trackSendReferral("postButton", friendIds.toString(), phones.toString(), places.toString());
    }

    /**
     * Only refreshes the Facebook token for facebookId; LinkCompleteCallback receives the result
     * along with doAfterLogin.
     */
    void uploadPhoto(final SearchListener doAfterLogin, String photoPath, String facebookId) {
        ApiRequests.refreshFacebookToken(facebookId, new LinkCompleteCallback(this, doAfterLogin));
    }

    /**
     * Links the Facebook account for albumId; FacebookLinkCallback carries facebookId and the
     * listener forward.
     */
    void uploadPhotoFromPath(final String facebookId, String albumId, final SearchListener listener) {
        ApiRequests.linkFacebookAccount(new FacebookLinkCallback(this, facebookId, listener), albumId);
    }

    /**
     * TotalTargetsSent counts the whole friends field, contacts included, while the friends
     * parameter is the ID string. TotalPlacesSent is fixed at 1. If a put throws, the partly
     * filled object is still tracked.
     */
    private void trackSendReferral(String controlName, String friends, String contacts, String places) {
        JSONObject object = new JSONObject();

        try {
            object.put("AndroidObjectName", controlName);
            object.put("TotalTargetsSent", this.friends.size());
            object.put("TotalPlacesSent", 1);
            object.put("TargetUserIDs", friends);
            object.put("TargetPhoneNumbers", contacts);
            object.put("PlacesIDs", places);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MixpanelTracker.INSTANCE.track("Send Referral", object);
    }

    /**
     * Sends selectedFriends with the current photoPath, message and place fields.
     */
    final void postRecommendation() {
        showDefaultLoading();
        int customerId = CurrentSession.CURRENT.getUser().getUserId();
        PlaceApi.referFriends(new RecommendPostCallback(this), customerId, photoPath, message, place, selectedFriends);
    }

    /**
     * The photo test reads the photoPath field, not the parameter. onPostClicked passes the field,
     * so the two match on that path.
     */
    private void submitPlace(String photoPath, String message, boolean shareFacebook) {
        if (isPlaceShared) {
            if (TextUtils.isEmpty(this.photoPath)) {
                savePlaceRequest(message, shareFacebook);
            } else {
                submitToServer(photoPath, message, shareFacebook);
            }
        } else {
            sendToFriends(photoPath, message, shareFacebook);
        }
    }

    /**
     * Looks up the place's albums first; AlbumLookupCallback holds the share flag, message,
     * customer and path for the later upload.
     */
    private void submitToServer(String photoPath, final String message, final boolean postFacebook) {
        showDefaultLoading();
        final int customerId = CurrentSession.CURRENT.getUser().getUserId();
        ApiRequests.getAlbums(new AlbumLookupCallback(this, postFacebook, message, customerId, photoPath),
                place.getVenderId(), place.isZakaMerchant());
    }

    /**
     * A null place does nothing. The place is marked public. A Merchant or NonMerchant is saved
     * locally; any other subtype skips the local save but goes through the rest. A
     * MerchantRemoveEvent is posted and the server is told the place is public, with a null
     * callback. isPlaceShared then becomes true, so the next submit takes the newsfeed path.
     */
    void savePlace(BaseMerchant place) {
        if (place != null) {
            place.setPublic(true);

            if (place instanceof Merchant) {
                AppDatabase.DB.saveMerchant((Merchant) place);
            } else if (place instanceof NonMerchant) {
                AppDatabase.DB.saveNonMerchant((NonMerchant) place);
            }

            de.greenrobot.event.EventBus.getDefault().post(new MerchantRemoveEvent(place));
            CustomerApi.setVendorPrivacy(place.getVenderId(), place.isZakaMerchant(), true, null);
            isPlaceShared = true;
            updateViews();
        }
    }

    /**
     * If root_view is missing, the exception is printed and rootView may stay null;
     * removeLayoutListener catches the resulting failure.
     */
    private void addLayoutListener() {
        try {
            rootView = findViewById2(R.id.root_view);
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeLayoutListener() {
        try {
            // Before JELLY_BEAN only the older removeGlobalOnLayoutListener name exists.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardListener);
            } else {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Text-only newsfeed publish of the place and message; the Facebook flag is passed through.
     */
    private void savePlaceRequest(String message, boolean facebook) {
        showDefaultLoading();

        PlaceApi.publishTextRecommend(place, message, new PostSuccessCallback(this), facebook);
    }

    private void resetFacebookState(SearchListener listener) {
        isPublishing = false;
        runIfAdded(new LinkFacebookDialogTask(this, listener));
    }

    /**
     * SMS needs the telephony feature. Without it, isSubmitted is cleared so the user can retry,
     * and an unsupported-device alert is shown.
     */
    void sendReferral(List<Friend> friends, String message) {
        PackageManager packageManager = getActivity().getPackageManager();

        if (packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            sendSms(friends, message);
        } else {
            isSubmitted = false;
            showAlert(getString(R.string.error_title), getString(R.string.dialog_referral_nosuport_device));
        }
    }

    /**
     * hideLoading and message go to FriendsUpdateCallback; the photo, place and recipients go with
     * the request.
     */
    private void sendRecommendations(List<Friend> friends, String photoPath, final String message, boolean shareFacebook, final boolean hideLoading) {
        showDefaultLoading();

        int customerId = CurrentSession.CURRENT.getUser().getUserId();
        PlaceApi.referFriends(new FriendsUpdateCallback(this, hideLoading, message), customerId, photoPath, message, place, friends);
    }

    /**
     * Runs the referral dialog task for path and schedules a sync whose callback holds this
     * fragment.
     */
    void loadPhoto(String path) {
        runIfAdded(new ReferralDialogTask(this, path));
        SyncManager.SHARED.scheduleSync(new ClearEventsCallback(this));
    }

    /**
     * On gaining focus it records whether the text is empty. On losing focus it calls
     * loadPhotoFromGallery only if the text went from empty to non-empty and posting is enabled.
     * Example: empty, then "Great tacos" typed, then focus lost with the button enabled, so it is
     * called. Editing text that was already there does not call it.
     */
    void onDescriptionFocusChanged(boolean focused) {
        isDescriptionFocused = focused;

        if (!focused) {
            if (wasDescriptionEmpty && !TextUtils.isEmpty(description.getText().toString())) {
                if (postButton.isEnabled()) {
                    loadPhotoFromGallery();
                }
            }
        } else {
            wasDescriptionEmpty = TextUtils.isEmpty(description.getText().toString());
        }
    }

    void trackPhotoUpload(boolean facebookShared, boolean privatePhoto, String source) {
        JSONObject object = new JSONObject();

        try {
            object.put("FacebookShared", facebookShared);
            object.put("IsPrivatePhoto", privatePhoto);
            object.put("AndroidObjectName", source);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MixpanelTracker.INSTANCE.track("Photo Upload", object);
    }

    /**
     * Fetches the app link first; AppStoreLinkCallback holds the recipients and message for the
     * SMS step.
     */
    private void sendSms(List<Friend> friends, final String message) {
        showDefaultLoading();
        ApiRequests.getAppUri(new AppStoreLinkCallback(this, friends, message));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes addLayoutListener from onViewCreated, using the same listener instance.
        removeLayoutListener();

        AnalyticsHelper.sendEndScreen(getActivity(), getResources().getString(R.string.google_analytics_recommend_screen));
        super.onDestroyView();
    }

    /**
     * Each visible dialog is dismissed and its popup recorded as dismissed. The progress dialog
     * maps to the public/private popup, the recipient dialog to the photo description popup, and
     * the newsfeed dialog to the send popup.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (progressDialog != null && progressDialog.isVisible()) {
            progressDialog.dismiss();
            AppPreferences.INSTANCE.dismissPublicPrivatePopup();
        }

        if (recipientDialog != null && recipientDialog.isVisible()) {
            recipientDialog.dismiss();
            AppPreferences.INSTANCE.dismissPhotoDescriptionPopup();
        }

        if (newsfeedDialog != null && newsfeedDialog.isVisible()) {
            newsfeedDialog.dismiss();
            AppPreferences.INSTANCE.dismissSendPopup();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pan mode keeps the window size fixed when the keyboard opens, which the keyboard layout
        // listener relies on.
        this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs when the user comes back from the SMS composer opened by sendSmsMessages; the flag
        // is cleared so the countdown starts once.
        if (awaitingSmsResult) {
            awaitingSmsResult = false;
            startCountdown();
        }
    }

    // EventBus subscriptions
    public void onEventMainThread(BaseMerchantEvent event) {
        // A null merchant is ignored, so the earlier place is kept.
        if (event.merchant != null) {
            place = event.merchant;
            updatePlaceView();
        }
    }

    public void onEventMainThread(FriendsPageEvent event) {
        // Both fields are overwritten from the event; hasMore becomes the newsfeed-sharing flag.
        friends = event.friends;
        isPlaceShared = event.hasMore;
        runIfAdded(new RefreshRunnable(this));
    }

    public void onEventMainThread(CredentialsEvent event) {
        if (event != null) {
            // The event's first value is the photo id and its second the path. A non-empty path
            // with posting enabled also calls loadPhotoFromGallery.
            photoId = event.first;
            photoPath = event.second;

            updateViews();

            if (!TextUtils.isEmpty(photoPath)) {
                if (postButton.isEnabled()) {
                    loadPhotoFromGallery();
                }
            }
        }
    }

    public void onEventMainThread(IdNameEvent event) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Call back from Facebook Callback manager.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Analytics
        AnalyticsHelper.sendScreenView(getActivity(), getResources().getString(R.string.google_analytics_recommend_screen));

        // Logs the screen view with the place's vendor id, or 0 when no place is set yet.
        EventService.getInstance().logEvent(getString(R.string.custom_tracker_recommend),
                getString(R.string.custom_tracker_view), null, null,
                place != null ? place.getVenderId() : 0,
                getString(R.string.custom_tracker_entity_type_merchant));
        isSubmitted = false;
        // Created before any Facebook login can register a callback on it.
        callbackManager = CallbackManager.Factory.create();
        if (friends == null) {
            friends = new ArrayList<>();
        }

        // bindViews must run first, because the view updates and the layout listener use the bound
        // view fields.
        bindViews();
        updateViews();
        updatePlaceView();
        loadPlaceInfo();
        addLayoutListener();
    }

    private void bindViews() {
        placeAvatar = (RoundedImageView) findViewById2(R.id.place_avatar);
        merchantIcon = findViewById2(R.id.place_merchant_icon);
        placeName = (TextView) findViewById2(R.id.place_name);
        changePlace = (TextView) findViewById2(R.id.change_place);
        photoView = (SquareImageView) findViewById2(R.id.photo_view);
        editPhoto = (TextView) findViewById2(R.id.edit_photo);
        changePhoto = (TextView) findViewById2(R.id.change_photo);
        removePhoto = (TextView) findViewById2(R.id.remove_photo);
        recipientAvatar = (RoundedImageView) findViewById2(R.id.recipient_avatar);
        recipientName = (TextView) findViewById2(R.id.recipient_name);
        recipientContainer = findViewById2(R.id.recipient_container);
        changeRecipients = findViewById2(R.id.change_recipients);
        description = (EditText) findViewById2(R.id.description);
        shareFacebookBox = (CheckBox) findViewById2(R.id.share_facebook);
        postButton = (TextView) findViewById2(R.id.post_button);
        newsfeedsContainer = findViewById2(R.id.recipient_newsfeeds_container);
        dividerAbove = findViewById2(R.id.divider_above);
        dividerBelow = findViewById2(R.id.divider_below);
        chooseRecipientsButton = (AutoHighlightImageView) findViewById2(R.id.chose_recipients);
        chooseNewsfeedButton = (ImageView) findViewById2(R.id.chose_newsfeed);
        // The newsfeed icon shows the selected drawable only if isPlaceShared is already true when
        // the views are bound.
        chooseNewsfeedButton.setImageDrawable(isPlaceShared ? getResources().getDrawable(R.drawable.chose_post_news_feed_selected)
                : getResources().getDrawable(R.drawable.chose_post_news_feed));
        // Each control gets a listener class from this package that holds this fragment.
        chooseRecipientsButton.setOnClickListener(new DebouncedPostClickListener(this));
        chooseNewsfeedButton.setOnClickListener(new ToggleClickListener(this));

        photoView.setOnClickListener(new SearchClickListener2(this));
        editPhoto.setOnClickListener(new ClearSearchClickListener(this));
        changePhoto.setOnClickListener(new ShowSearchClickListener(this));
        removePhoto.setOnClickListener(new OpenMapClickListener(this));
        changePlace.setOnClickListener(new RetryClickListener(this));
        postButton.setOnClickListener(new DismissClickListener(this));
        shareFacebookBox.setOnClickListener(new ShareFacebookListener(this));
        description.setOnClickListener(new DismissDialogListener(this));

        recipientContainer.setOnClickListener(new ShowRecipientsListener(this));
        changeRecipients.setOnClickListener(new PostClickListener(this));
    }

    final void showRecipients() {
        // Private places are offered only when a place is known and not public.
        boolean showPrivate = place != null && !place.isPublic();
        HomeActivity activity = (HomeActivity) getActivity();
        activity.showFragment(RefereePickerFragment.newInstance(friends, isPlaceShared, showPrivate));
    }

    /**
     * Does nothing when detached or not in a HomeActivity. If the previous fragment is
     * ChoosePlaceFragment, two fragments are popped, this one and the place chooser; otherwise
     * only this one.
     */
    final void navigateBack() {
        FragmentActivity activity = getActivity();

        if (activity != null && activity instanceof HomeActivity && isAdded()) {
            HomeActivity home = (HomeActivity) activity;
            boolean previous = home.isPreviousFragment(ChoosePlaceFragment.class);

            if (previous) {
                home.popFragments(true, 2);
            } else {
                home.popCurrentFragment();
            }
        }
    }

    final void showPlaceDetail() {
        HomeActivity activity = (HomeActivity) getActivity();
        activity.showFragment(PhotoCropFragment.newInstance(photoId, true));
    }

    final void showRecipientPicker() {
        HomeActivity activity = (HomeActivity) getActivity();
        activity.showFragment(ChoosePlaceFragment.newInstance(true));
    }

    /**
     * Loads settings only while the send popup is due; NightResultListener handles the result.
     */
    public void loadPhotoFromGallery() {
        if (AppPreferences.INSTANCE.shouldShowSendPopup()) {
            CurrentSession.CURRENT.getSettings().load(new NightResultListener(this));
        }
    }

    /**
     * PollingCountDownTimer runs for 10,000 ms with a tick every 1,000 ms, and holds this
     * fragment.
     */
    private void startCountdown() {
        isCountingDown = false;
        new PollingCountDownTimer(this, 10000L, 1000L).start();
    }

    boolean isCountingDown = false;

    /**
     * Repeat taps are ignored while isSubmitted is true. A missing place shows a warning and
     * leaves isSubmitted false. A description of "   " trims to empty and is replaced by the
     * default string.
     */
    final void onPostClicked() {
        if (!isSubmitted) {
            hideKeyboard();

            if (place == null) {
                showAlert(getString(R.string.warning_title), "You must enter Place!");
            } else {
                isSubmitted = true;
                boolean shareFacebook = shareFacebookBox.isChecked();
                message = description.getText().toString().trim();

                if (TextUtils.isEmpty(message)) {
                    message = getString(R.string.ihl_recommend_write_something);
                }

                submitPlace(photoPath, message, shareFacebook);
            }
        }
    }

    /**
     * Does nothing while place is null. The merchant icon shows only for a Merchant. Other places
     * use image id 0 for the thumbnail URL. RGB_565 decodes without alpha, at 2 bytes per pixel
     * instead of 4.
     */
    private void updatePlaceView() {
        if (place != null) {
            placeName.setText(place.getFullName());

            if (place instanceof Merchant) {
                merchantIcon.setVisibility(View.VISIBLE);
            } else {
                merchantIcon.setVisibility(View.GONE);
            }

            int imageId = place instanceof Merchant ? ((Merchant) place).getImageID() : 0;

            com.squareup.picasso.Picasso.with(getActivity())
                    .load(ImageUrls.getThumbUrl(imageId))
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(R.drawable.placeavatar_home)
                    .into(placeAvatar);

            updateViews();
        }
    }

    /**
     * Needs both the successful-send popup to be due and an attached activity before loading
     * settings.
     */
    public void loadMerchant() {
        final FragmentActivity activity = getActivity();

        if (AppPreferences.INSTANCE.shouldShowSendSuccessfulPopup() && activity != null) {
            CurrentSession.CURRENT.getSettings().load(new SplashListener(this, activity));
        }
    }

    /**
     * Loads settings only while the photo description popup is due.
     */
    public void loadFriends() {
        if (AppPreferences.INSTANCE.shouldShowPhotoDescriptionPopup()) {
            CurrentSession.CURRENT.getSettings().load(new FoodResultListener(this));
        }
    }

    /**
     * Called from onViewCreated; loads settings only while the public/private popup is due.
     */
    public void loadPlaceInfo() {
        if (AppPreferences.INSTANCE.shouldShowPublicPrivatePopup()) {
            CurrentSession.CURRENT.getSettings().load(new PlaceResultListener(this));
        }
    }

    @Override
    public boolean isNavigable() {
        // Back is handled here through navigateBack, and false is always returned.
        if (!isSubmitted) {
            navigateBack();
        }

        return false;
    }

    @Override
    public void setupBackButton(NavigationBar navigation) {
        super.setupBackButton(navigation);
        navigation.getTitleView().setText(R.string.ihl_recommend_title);
        // The left icon takes the same guarded back path as isNavigable.
        navigation.getLeftIcon().setOnClickListener(new NavigateBackListener(this));
    }

    /**
     * Queries the sent-SMS provider and checks at most the first five rows. It returns true on the
     * first row whose body contains the marker text that sendSmsMessages writes and whose date is
     * later than smsSentTime. A row that throws is printed and skipped. Running out of rows, or a
     * null cursor, gives false.
     */
    final boolean hasRecentSms() {
        Uri sms = Uri.parse("content://sms/sent");

        Cursor cursor = getActivity().getContentResolver().query(sms, null, null, null, null);

        // The cursor is closed on every path.
        try {
            for (int i = 1; i <= 5; i++) {
                try {
                    if (cursor == null || !cursor.moveToNext()) {
                        return false;
                    }

                    String body = cursor.getString(cursor.getColumnIndex("body"));
                    long time = cursor.getLong(cursor.getColumnIndex("date"));

                    if (!TextUtils.isEmpty(body) && body.contains("SpotPicks")) {
                        if (time > smsSentTime) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            if (cursor != null) cursor.close();
        }

        return false;
    }

    /**
     * All phone numbers are joined with ";" into one address, so a single composer is opened for
     * everyone. The intent fires when count reaches the list size, that is, on the last friend.
     * Example: phones A and B give "smsto:A;B". An empty list launches nothing. A successful
     * launch sets awaitingSmsResult and smsSentTime for onStart and hasRecentSms. With no SMS app,
     * isSubmitted is cleared and an alert is shown.
     */
    public void sendSmsMessages(List<Friend> friends, String url, String message) {
        hideKeyboard();
        StringBuilder body = new StringBuilder();
        int count = 0;
        String separator = "";

        for (Friend friend : friends) {
            body.append(separator).append(friend.getPhone());
            separator = ";";
            count++;

            if (friends.size() == count) {
                Uri uri = Uri.parse("smsto:" + body);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.putExtra("address", body.toString());
                intent.putExtra("sms_body", "Hey, Check out my places on SpotPicks! Get SpotPicks for iPhone at " + url);
                intent.putExtra("exit_on_sent", true);

                try {
                    getActivity().startActivity(intent);
                    awaitingSmsResult = true;
                    smsSentTime = System.currentTimeMillis();
                    showDefaultLoading();
                } catch (android.content.ActivityNotFoundException e) {
                    isSubmitted = false;
                    showAlert(getString(R.string.error_title), getString(R.string.dialog_referral_nosuport_device));
                    return;
                }

                body.setLength(0);
                separator = "";
            }
        }
    }

    /**
     * Starts with no place; onPostClicked warns until a BaseMerchantEvent supplies one.
     */
    public static RecommendationFragment newInstance() {
        RecommendationFragment fragment = new RecommendationFragment();
        fragment.place = null;
        return fragment;
    }

    public static RecommendationFragment newInstance(BaseMerchant place) {
        RecommendationFragment fragment = new RecommendationFragment();
        fragment.place = place;
        return fragment;
    }
}
