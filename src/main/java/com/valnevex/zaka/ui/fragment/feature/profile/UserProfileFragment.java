/*
 * Profile screen whose user-specific values come from protected getters: session user name and
 * image, a user ID of -1, and an own-profile button bar. onViewCreated wires the header, three
 * sections (recent places, recent friends, photos), a parallax cover inside an observable scroll
 * view, and swipe-to-refresh. Section views are found and bound once, then rebound only while
 * needsRefresh is set. Counts come from the local database plus a server request through
 * FriendCountCallback, and updateCounts writes them to the header. The fragment registers with
 * EventBus in onResume and unregisters in onDestroy.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.nineoldandroids.view.ViewHelper;
import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.CustomerApi;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.FlagPairEvent;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.PhotoRecommendationObject;
import com.valnevex.zaka.model.RecentPlace;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.ui.fragment.ListFragmentFactory;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;
import com.valnevex.zaka.ui.fragment.feature.recommend2.MyProfileRecommendFragment;
import com.valnevex.zaka.ui.fragment.feature.recommend2.PublicRecommendFragment;
import com.valnevex.zaka.ui.fragment.navigation.userprofile.FriendListFragment;
import com.valnevex.zaka.ui.fragment.navigation.userprofile.FriendPlacesFragment;
import com.valnevex.zaka.ui.fragment.navigation.userprofile.MyPlacesFragment;
import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.view.MySwipeRefreshLayout;
import com.valnevex.zaka.view.StyleTextView;
import com.valnevex.zaka.view.container.NavigationBar;

import java.util.List;

import de.greenrobot.event.EventBus;

public class UserProfileFragment extends BaseFragment implements ObservableScrollViewCallbacks {

    private static String TAG = UserProfileFragment.class.getName();

    /**
     * Section totals shown in the header; loadCounts or a counts callback fills them, and
     * updateCounts writes them to the views.
     */
    protected int placeCount;
    protected int friendCount;
    protected int photoCount;

    /**
     * Inflated once and returned again on later onCreateView calls, so the section fields stay set
     * and the setup methods take their rebind or refresh branches.
     */
    private View rootView;
    private ImageView coverView;
    private TextView usernameView;
    private TextView placeCountView;
    private TextView friendCountView;
    private TextView photoCountView;
    private ImageView avatarView;
    private IHLProfileSectionRecentPlaces recentPlacesView;
    private IHLProfileSectionRecentFriends recentFriendsView;
    private IHLProfileSectionPhotoView photosView;

    ObservableScrollView scrollView;
    ListFragmentFactory optionsDialog;
    MySwipeRefreshLayout swipeRefresh;
    /**
     * Screen width in pixels, used as the side of the square cover.
     */
    int screenSize;
    /**
     * 80 dp in pixels; the snap target is screenSize minus this, which leaves this much of the
     * cover visible.
     */
    int headerHeight;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_ihl_user_profile, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Registration happens in onResume, so the check avoids unregistering a fragment that
        // never resumed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Called by EventBus on the main thread; only a true second flag hides the loading indicator,
     * and a false one is ignored.
     */
    public void onEventMainThread(FlagPairEvent event) {

        if (event.second) {
            hideLoading();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // An open options dialog is dismissed on pause, and the add-friend popup is then recorded
        // as dismissed in preferences.
        if (optionsDialog != null && optionsDialog.isVisible()) {
            optionsDialog.dismiss();
            AppPreferences.INSTANCE.dismissAddFriendPopup();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs many times, and EventBus throws on a second registration of the same
        // subscriber, so the check comes first.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On the first login, loading is shown until onEventMainThread receives a FlagPairEvent
        // with its second flag set.
        if (AppPreferences.INSTANCE.isLoginFirstTime()) {
            showDefaultLoading();
        } else {
            hideLoading();
        }
        // setupHeader must run before setupScrollView, which resizes coverView, the view
        // setupHeader looks up.
        setupHeader();
        setupRecentPlaces();
        setupRecentFriends();
        setupPhotos();
        setupScrollView();
        setupSwipeRefresh();
    }

    private void setupHeader() {

        new View(getActivity()).setBackgroundColor(getResources().getColor(R.color.place_bg));
        avatarView = (ImageView) findViewById2(R.id.avatar_view);
        coverView = (ImageView) findViewById2(R.id.cover_image_view);
        usernameView = (TextView) findViewById2(R.id.username_view);
        photoCountView = (TextView) findViewById2(R.id.count_photos);
        placeCountView = (TextView) findViewById2(R.id.count_places);
        friendCountView = (TextView) findViewById2(R.id.count_friends);
        usernameView.setText(getFullName());
        // The cover loads only for a positive image ID, while the avatar is always requested, with
        // its placeholder shown meanwhile.
        if (getImageId() > 0) {
            Picasso.with(getActivity())
                    .load(ImageUrls.getImageUrl(getImageId()))
                    .config(Bitmap.Config.RGB_565)
                    .into(coverView);
        }
        Picasso.with(getActivity())
                .load(ImageUrls.getImageUrl(getImageId()))
                .placeholder(R.drawable.useravatar_home)
                .config(Bitmap.Config.RGB_565)
                .into(avatarView);

        setupProfileButtons();
        // In this class, onSectionsLoaded starts the count load.
        onSectionsLoaded();
        findViewById2(R.id.btn_photo).setOnClickListener(new ProfileClickListener(this));
        findViewById2(R.id.btn_friend).setOnClickListener(new SeeAllFriendsClickListener(this));
        findViewById2(R.id.btn_place).setOnClickListener(new SeeAllPlacesClickListener(this));
    }

    public boolean isOwnProfile() {
        // Compares getUserId with the signed-in user's ID, so an override of getUserId changes
        // this result and every branch that uses it.
        return getUserId() == CurrentSession.CURRENT.getUser().getUserId();
    }

    final void showPhotoOptions() {

        // AlertDialog passes the tapped index to DialogClickListener: 0 for the private photo
        // option, 1 for the recommendation.
        String[] list = new String[]{"Upload a Private Photo", "Make a Recommendation"};
        new AlertDialog.Builder(getActivity())
                .setItems(list, new DialogClickListener(this))
                .show();
    }

    void openProfile(int userId) {

        // The signed-in user gets their own profile; any other user opens only if stored locally
        // as a friend, otherwise nothing happens.
        if (userId == CurrentSession.CURRENT.getUser().getUserId()) {
            ((HomeActivity) getActivity()).showFragment(MyProfileFragment.newInstance());
        } else {
            Friend friend = AppDatabase.DB.getFriendByUserId(userId);
            if (friend != null) {
                ((HomeActivity) getActivity()).showFragment(FriendProfileFragment.newInstance(friend));
            }
        }
    }

    /**
     * Empty hook; nothing is done with loaded photos here.
     */
    protected void onPhotosLoaded(boolean photoSearch, List<PhotoRecommendationObject> photos, int appended) {

    }

    private void setupRecentPlaces() {

        // The first call finds and binds the section and sets its listener; later calls rebind
        // only while needsRefresh is set, keeping the same listener.
        if (recentPlacesView == null) {
            recentPlacesView = (IHLProfileSectionRecentPlaces) findViewById2(R.id.recent_place_view);
            recentPlacesView.bind(getActivity(), getUserId(), placeCount, isOwnProfile());
            recentPlacesView.setClickListener(new PlaceActionListener(this));
        } else if (needsRefresh) {
            recentPlacesView.bind(getActivity(), getUserId(), placeCount, isOwnProfile());
        }
    }

    private void setupRecentFriends() {

        if (recentFriendsView == null) {
            recentFriendsView = (IHLProfileSectionRecentFriends) findViewById2(R.id.recent_friend_view);
            recentFriendsView.bind(getActivity(), getUserId(), friendCount, isOwnProfile());
            recentFriendsView.setClickListener(new FriendActionListener(this));
        } else if (needsRefresh) {
            recentFriendsView.bind(getActivity(), getUserId(), friendCount, isOwnProfile());
        }
        // Runs on every setup and every refresh, so the add-friend popup check repeats each time.
        onViewAttached(recentFriendsView.getViewAllView());
    }

    private void setupPhotos() {

        if (photosView == null) {
            photosView = (IHLProfileSectionPhotoView) findViewById2(R.id.section_photo_view);
            photosView.bind(getActivity(), getUserId(), photoCount, isOwnProfile());
            photosView.setClickListener(new PhotoListenerAdapter(this));
        } else if (needsRefresh) {
            photosView.bind(getActivity(), getUserId(), photoCount, isOwnProfile());
        } else {
            // Unlike the other sections, photos refresh their content even when no rebind is
            // needed.
            photosView.refreshContent();
        }
    }

    private void setupSwipeRefresh() {

        swipeRefresh = (MySwipeRefreshLayout) findViewById2(R.id.swipeRefreshLayout);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.i_heart_local));
        // ScrollLoadCondition is given to the layout as its check for whether the child can still
        // scroll up.
        swipeRefresh.setOnChildScrollUpListener(new ScrollLoadCondition(this));
    }

    void hideRefreshing() {

        // A null layout, before setupSwipeRefresh has run, is skipped; any exception is printed
        // and dropped.
        try {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Time of the last automatic snap; onScrollChanged allows another only 300 ms later.
     */
    long lastScrollTime;

    private void setupScrollView() {

        // Sizing and callbacks are set once, but the layout listener below is added on every call.
        if (scrollView == null) {
            screenSize = ScreenUtils.getScreenWidth();
            headerHeight = ScreenUtils.dpToPx(getActivity(), 80.0F);
            // Cover image and its placeholder are square, as wide as the screen
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenSize, screenSize);
            coverView.setLayoutParams(params);
            findViewById2(R.id.cover_hidden_view).setLayoutParams(params);
            scrollView = (ObservableScrollView) findViewById2(R.id.scroll_view);
            scrollView.setScrollViewCallbacks(this);
            // Starting the clock here blocks a snap for the first 300 ms.
            lastScrollTime = System.currentTimeMillis();
        }
        // ScrollUtils runs ScrollAdjustTask once, after the next layout pass, when the scroll view
        // has been measured.
        ScrollUtils.addOnGlobalLayoutListener(scrollView, new ScrollAdjustTask(this));
    }

    public void refresh() {

        // needsRefresh stays true while the setup calls below run, so each section is rebound; it
        // is cleared only afterwards.
        setupHeader();
        setupRecentPlaces();
        setupRecentFriends();
        setupPhotos();
        needsRefresh = false;
        // RefreshDoneTask runs one second later on the current thread's looper.
        new Handler().postDelayed(new RefreshDoneTask(this), 1000L);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

        // When not dragging, snap the scroll position to the bottom of the cover
        if (!dragging) {
            // Example: on a 1080 px wide screen with an 80 dp header of 240 px, a snap fires for
            // scrollY below 740 and scrolls to 840, provided 300 ms have passed since the last
            // snap.
            if (System.currentTimeMillis() - lastScrollTime > 300L && scrollY < screenSize - headerHeight - 100) {
                lastScrollTime = System.currentTimeMillis();
                scrollView.smoothScrollTo(0, screenSize - headerHeight);
            }
        }
        // Example with screenSize 1080 and headerHeight 240: limit is -840, so scrollY 400 moves
        // the cover up 200 px, and from scrollY 1680 on the cover stays at -840.
        int limit = headerHeight - screenSize;
        // Parallax: the cover moves at half the scroll speed
        float rate = ScrollUtils.getFloat(-scrollY / 2, limit, 0.0F);
        ViewHelper.setTranslationY(coverView, rate);
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

        // On release, a position short of the cover's bottom is finished by SmoothScrollTask,
        // posted so it runs after the touch handling; a pending refresh also runs at this point.
        if (scrollView.getScrollY() < screenSize - headerHeight) {
            scrollView.post(new SmoothScrollTask(this));
        }
        if (needsRefresh) {
            refresh();
        }
    }

    protected void openPlace(RecentPlace recentPlace) {

        showDefaultLoading();
        // A positive merchant ID marks a merchant; otherwise the import ID picks a non-merchant.
        // Example: merchant ID 0 and import ID 57 look up non-merchant 57.
        int placeId = recentPlace.getMerchantID() > 0 ? recentPlace.getMerchantID() : recentPlace.getImportID();
        boolean isMerchant = recentPlace.getMerchantID() > 0;
        final BaseMerchant base = recentPlace.getMerchantID() > 0 ? AppDatabase.DB.getMerchantById(placeId) : AppDatabase.DB.getNonMerchantByImportId(placeId);
        // A local record opens the place screen at once, with a Friend that carries only this
        // profile's user ID.
        if (base != null) {
            hideLoading();
            Friend friend = new Friend();
            friend.setUserID(getUserId());
            if (base != null) {
                // The click is logged with the place's vendor ID and the merchant entity type, for
                // merchants and non-merchants alike.
                EventService.getInstance().logEvent(getString(R.string.custom_tracker_friendprofile_placeprofile), getString(R.string.custom_tracker_click), null,
                        null, Integer.valueOf(base.getVenderId()), getString(R.string.custom_tracker_entity_type_merchant));
            }
            ((HomeActivity) getActivity()).showFragment(PlaceProfileFragment.newInstanceWithFriend(base, friend));
        } else if (placeId > 0) {
            // Not stored locally: load the place from the server
            CustomerApi.getProfile((long) placeId, isMerchant, new MerchantLoadCallback(this, isMerchant));
        }
    }

    @Override
    public void setupBackButton(NavigationBar bar) {
        super.setupBackButton(bar);

        bar.getTitleView().setText(getTitle());
        // The back icon is hidden when the activity reports that it is at its root.
        if (((HomeActivity) getActivity()).isAtRoot()) {
            bar.getLeftIcon().setVisibility(View.GONE);
        } else {
            bar.getLeftIcon().setVisibility(View.VISIBLE);
        }
    }

    public void onViewAttached(View view) {

        // All checks must pass: the preference flag, a HomeActivity host and this fragment being
        // its root. Loading the settings then hands the view to FragmentLoadCallback.
        if (AppPreferences.INSTANCE.shouldShowAddFriendPopup() && getActivity() != null && getActivity() instanceof HomeActivity && ((HomeActivity) getActivity()).isRootFragment(this)) {
            CurrentSession.CURRENT.getSettings().load(new FragmentLoadCallback(this, view));
        }
    }

    protected String getTitle() {

        return getString(R.string.username_profile);
    }

    /**
     * Every user-specific lookup in this class uses this ID.
     */
    protected int getUserId() {

        return -1;
    }

    protected String getFullName() {

        // Name and image come from the current session's user.
        return CurrentSession.CURRENT.getUser().getFullName();
    }

    protected int getImageId() {

        return CurrentSession.CURRENT.getUser().getImageId();
    }

    protected void setupProfileButtons() {

        // Shows the own-profile bar and sets its edit-profile and settings handlers.
        findViewById2(R.id.profile_and_setting_view).setVisibility(View.VISIBLE);
        findViewById2(R.id.edit_my_profile_button).setOnClickListener(new UserProfileClickListener(this));
        findViewById2(R.id.setting_button).setOnClickListener(new NavigateClickListener(this));
    }

    protected void onSectionsLoaded() {

        loadCounts();
    }

    private void loadCounts() {

        // Place count is the sum of all stored merchants and non-merchants, and friend count is
        // this user's active contacts; both are set before ProfileRefreshTask runs and before the
        // image count request is sent.
        placeCount = AppDatabase.DB.countMerchants() + AppDatabase.DB.countNonMerchants();
        friendCount = AppDatabase.DB.countActiveContacts(getUserId());
        runIfAdded(new ProfileRefreshTask(this));
        ApiRequests.getUserImageCount(new FriendCountCallback(this), getUserId());
    }

    protected void updateCounts() {

        try {
            // Skipped once the fragment's view is gone; any exception is printed and dropped.
            if (getView() != null) {
                // Labels are singular only for exactly 1: a count of 0 shows "0" with "places",
                // and 1 shows "1" with "place".
                placeCountView.setText(String.valueOf(placeCount));
                ((StyleTextView) findViewById2(R.id.places)).setText(placeCount == 1 ? "place" : "places");
                // A section that is not set up yet is skipped, leaving only the header numbers
                // updated.
                if (recentPlacesView != null) {
                    recentPlacesView.setViewAllCount(placeCount);
                }
                friendCountView.setText(String.valueOf(friendCount));
                ((StyleTextView) findViewById2(R.id.friends)).setText(friendCount == 1 ? "friend" : "friends");
                if (recentFriendsView != null) {
                    recentFriendsView.setViewAllCount(friendCount);
                }
                photoCountView.setText(String.valueOf(photoCount));
                ((StyleTextView) findViewById2(R.id.photos)).setText(photoCount == 1 ? "photo" : "photos");
                if (photosView != null) {
                    photosView.setViewAllCount(photoCount);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void openPlacesList() {

        // Another user's list opens only if that user is stored locally as a friend.
        if (isOwnProfile()) {
            ((HomeActivity) getActivity()).showFragment(MyPlacesFragment.newInstance());
        } else {
            Friend friend = AppDatabase.DB.getFriendByUserId(getUserId());
            if (friend != null) {
                ((HomeActivity) getActivity()).showFragment(FriendPlacesFragment.newInstance(friend));
            }
        }
    }

    protected void refreshPlaces() {

        // Rebinding reloads the section and onSectionsLoaded counts again; nothing happens before
        // the section exists.
        if (recentPlacesView != null) {
            recentPlacesView.bind(getActivity(), getUserId(), placeCount, isOwnProfile());
            onSectionsLoaded();
        }
    }

    protected void openFriendsList() {

        if (isOwnProfile()) {
            ((HomeActivity) getActivity()).showFragment(FriendListFragment.newInstance());
        } else {
            Friend friend = AppDatabase.DB.getFriendByUserId(getUserId());
            if (friend != null) {
                ((HomeActivity) getActivity()).showFragment(FriendListFragment.newInstance(friend));
            }
        }
    }

    protected void refreshFriends() {

        if (recentFriendsView != null) {
            recentFriendsView.bind(getActivity(), getUserId(), friendCount, isOwnProfile());
            onSectionsLoaded();
        }
    }

    protected void resetFriends() {

        if (recentFriendsView != null) {
            // Only the badge is updated; the section's data is not bound again.
            recentFriendsView.updateBadge();
        }
    }

    protected void openPhotos() {

        // Own profile and other users open different recommendation screens, both for getUserId.
        if (isOwnProfile()) {
            ((HomeActivity) getActivity()).showFragment(MyProfileRecommendFragment.newInstance(getUserId()));
        } else {
            ((HomeActivity) getActivity()).showFragment(PublicRecommendFragment.newInstance(getUserId()));
        }
    }

    protected void refreshPhotos() {

        if (photosView != null) {
            photosView.bind(getActivity(), getUserId(), photoCount, isOwnProfile());
            onSectionsLoaded();
        }
    }
    /**
     * Public flag that makes the setup methods rebind their sections; refresh clears it, and each
     * touch release checks it.
     */
    public boolean needsRefresh = false;
}
