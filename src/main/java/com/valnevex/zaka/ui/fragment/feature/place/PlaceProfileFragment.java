/*
 * Shows one place's profile screen: header, category line, call, website, directions and share
 * actions, a map, photo, goodies, bulletin and information sections, a friends strip and an
 * overflow menu, and lets the user save, recommend, hide, delete or share the place. The place
 * arrives as a BaseMerchant from a factory, or is loaded by vendor id or referral through
 * CustomerApi, and bindPlaceViews then fills the views from it. The fragment registers on the
 * default EventBus when constructed and unregisters in onDestroy, so place, photo and count events
 * from other screens update the shared merchant field and the views. Stored rows in AppDatabase
 * decide canRecommend, the title and which menu items show, while server calls go through PlaceApi
 * and CustomerApi callbacks that each receive this fragment. A pull to refresh sets needsRefresh
 * so the lazily built sections rebind once, and hideRefreshing clears it.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.EventBusHolder;
import com.valnevex.zaka.R;
import com.valnevex.zaka.VendorType;
import com.valnevex.zaka.adapter.PlaceFriendAdapter;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.CustomerApi;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.BaseMerchantEvent;
import com.valnevex.zaka.event.BooleanEvent;
import com.valnevex.zaka.event.CountChangeEvent;
import com.valnevex.zaka.event.ConfirmEvent;
import com.valnevex.zaka.event.ExplorePhotoEvent;
import com.valnevex.zaka.event.MerchantDetailEvent;
import com.valnevex.zaka.event.MerchantListEvent;
import com.valnevex.zaka.event.MerchantLoadedEvent;
import com.valnevex.zaka.event.MerchantRemoveEvent;
import com.valnevex.zaka.event.SkipEvent;
import com.valnevex.zaka.event.TimestampEvent;
import com.valnevex.zaka.event.UploadEvent;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Categories;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.model.PhotoRecommendationObject;
import com.valnevex.zaka.model.PlaceFriend;
import com.valnevex.zaka.model.Referral;
import com.valnevex.zaka.model.VendorCategories;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.ShareFaceBookActivity;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.ui.fragment.ListFragmentFactory;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;
import com.valnevex.zaka.ui.fragment.feature.profile.MyProfileFragment;
import com.valnevex.zaka.ui.fragment.feature.recommend.RecommendListFragment;
import com.valnevex.zaka.ui.fragment.feature.recommend.RecommendationFragment;
import com.valnevex.zaka.ui.fragment.privacy.WebPageFragment;
import com.valnevex.zaka.utils.BitmapUtils;
import com.valnevex.zaka.utils.NetworkUtils;
import com.valnevex.zaka.utils.PhoneUtils;
import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.view.AutoHighlightImageView;
import com.valnevex.zaka.view.EffectItemClickListener;
import com.valnevex.zaka.view.ItemSpacingDecoration;
import com.valnevex.zaka.view.MySwipeRefreshLayout;
import com.valnevex.zaka.view.RoundedImageView;
import com.valnevex.zaka.view.ShareListener;
import com.valnevex.zaka.view.SharePopup;
import com.valnevex.zaka.view.container.DropdownMenu;
import com.valnevex.zaka.view.container.DropdownMenuItem;
import com.valnevex.zaka.view.container.NavigationBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;
import twitter4j.Twitter;
import twitter4j.auth.RequestToken;

/**
 * Acts as the swipe-to-refresh listener for its own layout and as the ShareListener of the share
 * popup it creates, receiving the Facebook, in-app and Twitter share choices.
 */
public class PlaceProfileFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ShareListener {
    static String TAG6 = PlaceProfileFragment.class.getName();

    /**
     * The place on display; replaced by detail and list events, by a server reload and by a save,
     * and cleared in onReady. loadFriendsList treats any place that is not a Merchant as a
     * NonMerchant.
     */
    public BaseMerchant merchant;
    public Referral referral;
    /**
     * isDirect is set true by every factory here and selects the add path in refreshPlace.
     * canRecommend is true for a place not found in the local database and turns false once it is
     * saved; it drives the title, the header buttons, the friends strip and the recommend button.
     */
    public boolean isDirect, canRecommend;
    DropdownMenu dropdownMenu;
    TextView recommendationsCount;
    RequestToken requestToken;
    Twitter twitter;
    ProgressDialog progressDialog;
    String merchantLink;
    /**
     * Set only by newInstanceForVendor and left at 0 otherwise; the analytics calls below use it
     * instead of the place's own id whenever it is non-zero.
     */
    int vendorId;
    NavigationBar toolbar;
    AutoHighlightImageView recommendButton;
    /**
     * While true, isNavigable returns false for every back press that isn't closing the share
     * popup.
     */
    boolean isDismissLocked;
    /**
     * Assigned in loginTwitterFromIntent; isTwitterLoggedIn reads it, so that method must run
     * first, as onCreate arranges.
     */
    SharedPreferences preferences;
    Dialog loginDialog;
    WebView webView;
    Dialog twitterShareDialog;
    /**
     * Tooltip dialogs: onPause dismisses a visible activeDialog as the recommend tooltip and a
     * visible pendingDialog as the add-place tooltip, recording each as dismissed in
     * AppPreferences.
     */
    ListFragmentFactory activeDialog;
    ListFragmentFactory pendingDialog;
    ScrollView scrollContainer;
    private View rootView;
    private IHLPlacePhotoView photoView;
    private IHLPlaceInformationView informationView;
    private View friendView;
    private RecyclerView friendsList;
    private PlaceFriendAdapter friendsAdapter;
    private IHLPlaceGoodiesView goodiesView;
    private View mapLayout;
    private ImageView transparentImage;
    private IHLPlaceBulletin bulletinView;
    private SharePopup popupMenu;
    /**
     * Reset to false each time the information section is built.
     */
    boolean informationLoaded;
    /**
     * Backing list for friendsAdapter, created together with it in setupInformationView and handed
     * to the adapter as the same list.
     */
    ArrayList<PlaceFriend> friends;
    private Friend recommendingFriend;
    private MySwipeRefreshLayout swipeRefresh;
    /**
     * Read from the search_via_camera argument in onCreate.
     */
    boolean searchViaCamera = false;
    boolean pendingLoad = false;
    /**
     * Raised by onRefresh so sections that are already built rebind with the reloaded place;
     * cleared by hideRefreshing.
     */
    boolean needsRefresh = false;

    /**
     * The empty arguments bundle lets onCreate read search_via_camera without a null check, and
     * registering here means events posted before the view exists already reach the handlers
     * below.
     */
    public PlaceProfileFragment() {
        setArguments(new Bundle());
        EventBus.getDefault().register(this);
    }

    /**
     * Each back press closes at most one overlay: the share popup first, then, unless back is
     * locked, the dropdown menu. Returning false keeps the screen; only with nothing open does the
     * base class decide.
     */
    @Override
    public boolean isNavigable() {
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
            return false;
        }
        if (isDismissLocked) {
            return false;
        } else {
            if (dropdownMenu != null && dropdownMenu.isOpen()) {
                dropdownMenu.close();
                return false;
            } else {
                return super.isNavigable();
            }
        }
    }

    /**
     * Reports a referral action for the current user through PlaceApi, sending the referral's id
     * and the host activity's location; PlaceLoadCallback gets the same action code. Needs
     * referral set and a HomeActivity host. refreshPlace uses code 2.
     */
    public void sendReferralAction(int action) {
        showDefaultLoading();
        PlaceApi.updateReferral(CurrentSession.CURRENT.getUser().getUserId(),
                referral.getReferralID(), action, ((HomeActivity) getActivity()).getLocation(),
                new PlaceLoadCallback(this, action));
    }

    /**
     * Takes the place from the event and rebinds the information section with it, if that section
     * has been built.
     */
    public void onEventMainThread(MerchantDetailEvent event) {
        merchant = event.merchant;
        if (informationView != null) {
            informationView.setMerchant(getActivity(), merchant, canRecommend);
        }
    }

    /**
     * Only swaps the stored place; nothing is rebound until the next bind.
     */
    public void onEventMainThread(final MerchantListEvent event) {
        merchant = event.merchant;
    }

    /**
     * Removes the photo identified by the event's timestamp from the photo section.
     */
    public void onEventMainThread(TimestampEvent event) {
        if (photoView != null) {
            photoView.removePhoto(event.timestamp);
        }
    }

    /**
     * Another screen changed a place's visibility. If it is the place shown here, the flag is
     * copied and the Show/Hide place pair in the menu is swapped, using the same offsets from the
     * end that setupDropdownMenu uses. updatePublicState posts this event itself, so this
     * fragment's own toggles also reach the menu through here.
     */
    public void onEventMainThread(MerchantRemoveEvent event) {
        if (merchant != null) {
            if (merchant.compare(event.merchant)) {
                merchant.setPublic(event.merchant.isPublic());
                if (merchant.isPublic()) {
                    dropdownMenu.showItem(dropdownMenu.getItemCount() - 3);
                    dropdownMenu.hideItem(dropdownMenu.getItemCount() - 4);
                } else {
                    dropdownMenu.hideItem(dropdownMenu.getItemCount() - 3);
                    dropdownMenu.showItem(dropdownMenu.getItemCount() - 4);
                }
            }
        }
    }

    /**
     * The label is not written directly: the change goes through runIfAdded as a
     * RecommendationCountRunnable carrying the event.
     */
    public void onEventMainThread(CountChangeEvent event) {
        if (recommendationsCount != null) {
            runIfAdded(new RecommendationCountRunnable(this, event));
        }
    }

    /**
     * Rebuilds the whole photo section from the current place, unlike ExplorePhotoEvent, which
     * appends a single photo.
     */
    public void onEventMainThread(UploadEvent event) {
        if (photoView != null) {
            photoView.setup(getActivity(), merchant);
        }
    }

    /**
     * Appends the event's photo to the photo section without reloading it.
     */
    public void onEventMainThread(ExplorePhotoEvent photoEvent) {
        if (photoView != null) {
            photoView.addPhoto(photoEvent.photo);
        }
    }

    /**
     * Builds the overflow menu in a fixed order: refer, message (Merchant only), upload photo,
     * rate, edit (conditional), then for a Merchant hide posts, show posts, notifications off and
     * on, and always show place, hide place, delete and cancel. Because the leading items vary,
     * later toggles locate items by offset from the end. Each listener gets this fragment; the
     * four follow listeners also get the stored row read at build time, which may be null.
     */
    final void setupDropdownMenu() {
        View menuView = findViewById2(R.id.menu_dropdown_add_merchant);
        dropdownMenu = new DropdownMenu(menuView.findViewById(R.id.menu_dropdown));
        dropdownMenu.addItem(new DropdownMenuItem(new PlaceRecommendClickListener(this),
                R.drawable.nav_referrals_merchant, R.string.merchant_refer));

        if (merchant instanceof Merchant) {
            dropdownMenu.addItem(new DropdownMenuItem(new PlaceMessageClickListener(this),
                    R.drawable.nav_message, R.string.merchant_message));
        }
        dropdownMenu.addItem(new DropdownMenuItem(new UploadPhotoMenuListener(this),
                R.drawable.ic_take_a_photo, R.string.merchant_add_upload_photo));
        dropdownMenu.addItem(new DropdownMenuItem(new RatePlaceMenuListener(this),
                R.drawable.rate_merchant_50, R.string.ui_rate_title));

        // Edit is offered only for a place that is not a Merchant and has an empty gpid.
        if ((!(merchant instanceof Merchant)) && (TextUtils.isEmpty(merchant.getGpid()))) {
            dropdownMenu.addItem(new DropdownMenuItem(new EditPlaceMenuListener(this),
                    R.drawable.nav_edit_merchant, R.string.merchant_edit));
        }

        if (merchant instanceof Merchant) {
            final Merchant savedMerchant = AppDatabase.DB.getMerchantById(
                    ((Merchant) merchant).getMerchantID());
            dropdownMenu.addItem(new DropdownMenuItem(new HidePostsClickListener(this, savedMerchant),
                    R.drawable.dropdown_unfollow_icon, R.string.bulletin_place_hide_post));
            dropdownMenu.addItem(new DropdownMenuItem(new ShowPostsClickListener(this, savedMerchant),
                    R.drawable.dropdown_unfollow_icon, R.string.bulletin_place_show_post));
            dropdownMenu.addItem(new DropdownMenuItem(new TurnOffNotificationsClickListener(this, savedMerchant),
                    R.drawable.dropdown_bell_icon, R.string.bulletin_place_off_notification));
            dropdownMenu.addItem(new DropdownMenuItem(new TurnOnNotificationsClickListener(this, savedMerchant),
                    R.drawable.dropdown_bell_icon, R.string.bulletin_place_on_notification));
        }

        dropdownMenu.addItem(new DropdownMenuItem(new ShowPlaceClickListener(this),
                R.drawable.nav_private, R.string.merchant_show));
        dropdownMenu.addItem(new DropdownMenuItem(new HidePlaceClickListener(this),
                R.drawable.nav_private, R.string.merchant_hide));
        dropdownMenu.addItem(new DropdownMenuItem(new DeletePlaceClickListener(this),
                R.drawable.ic_trash, R.string.merchant_delete));
        dropdownMenu.addItem(new DropdownMenuItem(new DismissMenuClickListener(this),
                R.drawable.ic_dropdown_cancel, R.string.cancel));

        // Items are toggled by their offset from the end of the menu
        if (merchant.isPublic()) {
            // Offsets count back from Cancel: -1 Cancel, -2 Delete, -3 Hide place, -4 Show place.
            // A public place therefore offers Hide and not Show. For example, a Merchant menu has
            // 12 items, so 12 - 3 = 9 is Hide place; a NonMerchant menu with Edit has 8 items, so
            // 8 - 3 = 5, still Hide place.
            dropdownMenu.showItem(dropdownMenu.getItemCount() - 3);
            dropdownMenu.hideItem(dropdownMenu.getItemCount() - 4);
        } else {
            dropdownMenu.hideItem(dropdownMenu.getItemCount() - 3);
            dropdownMenu.showItem(dropdownMenu.getItemCount() - 4);
        }
        // For a stored Merchant the follow pairs are toggled from the stored flags. Counting from
        // the end: -5 notifications on, -6 notifications off, -7 show posts, -8 hide posts. With
        // notifications flag 1 only "off" shows; with newsfeed flag 1 only "hide posts" shows. In
        // the 12-item Merchant menu these are indexes 7, 6, 5 and 4. Without a stored row neither
        // pair is touched.
        if (merchant instanceof Merchant) {
            final Merchant savedMerchant = AppDatabase.DB.getMerchantById(
                    ((Merchant) merchant).getMerchantID());
            if (savedMerchant != null) {
                if (savedMerchant.getFollowingNotification() == 1) {
                    dropdownMenu.hideItem(dropdownMenu.getItemCount() - 5);
                    dropdownMenu.showItem(dropdownMenu.getItemCount() - 6);
                } else {
                    dropdownMenu.hideItem(dropdownMenu.getItemCount() - 6);
                    dropdownMenu.showItem(dropdownMenu.getItemCount() - 5);
                }
                if (savedMerchant.getFollowingNewsfeed() == 1) {
                    dropdownMenu.hideItem(dropdownMenu.getItemCount() - 7);
                    dropdownMenu.showItem(dropdownMenu.getItemCount() - 8);
                } else {
                    dropdownMenu.hideItem(dropdownMenu.getItemCount() - 8);
                    dropdownMenu.showItem(dropdownMenu.getItemCount() - 7);
                }
            }
        }
    }

    /**
     * Asks the user whether to add the place; a yes goes to PlaceRefreshListener.
     */
    final void showAddPlaceDialog() {
        showConfirm(getString(R.string.place_add_title), getString(R.string.ihl_add_place), getString(R.string.ihl_button_yes),
                getString(R.string.ihl_button_no), new PlaceRefreshListener(PlaceProfileFragment.this));
    }


    /**
     * Opens a given place. canRecommend starts true and turns false when the place is already
     * stored: a Merchant looked up by vendor id in the merchant table, a NonMerchant by import id.
     * A null place keeps it true.
     */
    public static PlaceProfileFragment newInstance(BaseMerchant merchant) {
        PlaceProfileFragment fragment = new PlaceProfileFragment();
        fragment.merchant = merchant;
        fragment.canRecommend = true;
        if (merchant != null) {
            if ((merchant instanceof Merchant) && (AppDatabase.DB.getMerchantById(
                    merchant.getVenderId()) != null)) {
                fragment.canRecommend = false;
            }
            if ((merchant instanceof NonMerchant) && (AppDatabase.DB.getNonMerchantByImportId(
                    merchant.getVenderId()) != null)) {
                fragment.canRecommend = false;
            }
        }
        fragment.isDirect = true;
        return fragment;
    }

    /**
     * Same checks as newInstance, and also records the friend who recommended the place;
     * refreshPlace then requests the referral from that friend unless the friend is the current
     * user.
     */
    public static PlaceProfileFragment newInstanceWithFriend(BaseMerchant merchant, Friend recommendingFriend) {
        PlaceProfileFragment fragment = new PlaceProfileFragment();
        fragment.merchant = merchant;
        fragment.canRecommend = true;
        if (merchant != null) {
            if ((merchant instanceof Merchant) && (AppDatabase.DB.getMerchantById(
                    merchant.getVenderId()) != null)) {
                fragment.canRecommend = false;
            }
            if ((merchant instanceof NonMerchant) && (AppDatabase.DB.getNonMerchantByImportId(
                    merchant.getVenderId()) != null)) {
                fragment.canRecommend = false;
            }
        }
        fragment.recommendingFriend = recommendingFriend;
        fragment.isDirect = true;
        return fragment;
    }

    /**
     * Opens a place known only by vendor id. merchant stays null, and handleResume loads the place
     * with loadVendor, treating the id as a Merchant's.
     */
    public static PlaceProfileFragment newInstanceForVendor(int vendorId) {
        PlaceProfileFragment fragment = new PlaceProfileFragment();
        fragment.canRecommend = true;
        fragment.vendorId = vendorId;
        fragment.isDirect = true;
        return fragment;
    }

    /**
     * Sets the title and one right-hand button from whether the place is stored locally. A new,
     * recommendable place gets the preview title and the heart button, which can also show the
     * add-place tooltip; any other gets the profile title and the overflow button. The two
     * conditions are exact opposites, so exactly one button is added.
     */
    @Override
    public void setupBackButton(final NavigationBar navigationBar) {
        super.setupBackButton(navigationBar);
        toolbar = navigationBar;
        boolean isNewPlace = true;
        if (merchant != null) {
            if ((merchant instanceof Merchant) && (AppDatabase.DB.getMerchantById(
                    merchant.getVenderId()) != null)) {
                isNewPlace = false;
            }
            if ((merchant instanceof NonMerchant) && (AppDatabase.DB.getNonMerchantByImportId(
                    merchant.getVenderId()) != null)) {
                isNewPlace = false;
            }
        }
        navigationBar.getTitleView().setText(
                (isNewPlace && canRecommend) ? R.string.title_merchant_preview : R.string.title_merchant_profile);
        if (isNewPlace && canRecommend) {
            View heart = navigationBar.addRightIconButton(R.drawable.place_add_heart, new HeartButtonClickListener(this));
            if (heart != null) {
                showAddPlaceTooltip(heart);
            }
        }
        if (!isNewPlace || !canRecommend) {
            navigationBar.addRightIconButton(R.drawable.ic_more_vertical, new PlaceDropdownClickListener(this));
        }
    }

    /**
     * The first call builds the information section: its listener, the place binding, and a
     * horizontal friends strip with spacing, tap and scroll listeners, shared with the section
     * through setPlaceFriendsData. Later calls rebind the place only while a refresh is pending.
     * Both paths load the friends list again.
     */
    private void setupInformationView() {
        if (informationView == null) {
            informationLoaded = false;
            informationView = (IHLPlaceInformationView) findViewById2(R.id.place_information_view);
            informationView.setListener(new PlaceProfileActionListener(this));
            informationView.setMerchant(getActivity(), merchant, canRecommend);
            friendView = findViewById2(R.id.friend_view);
            friends = new ArrayList<>();
            friendsAdapter = new PlaceFriendAdapter(getActivity(), friends);
            friendsList = (RecyclerView) findViewById2(R.id.list_friends);
            friendsList.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            friendsList.setLayoutManager(layoutManager);
            // Both spacing values are given in dp and converted to pixels for the current screen.
            ItemSpacingDecoration itemSpacing = new ItemSpacingDecoration(ScreenUtils.dpToPx(getActivity(), 5.0f), ScreenUtils.dpToPx(getActivity(), 20.0f));
            friendsList.addItemDecoration(itemSpacing);
            friendsList.setAdapter(friendsAdapter);
            friendsList.addOnItemTouchListener(new EffectItemClickListener(getActivity(), new PlaceFriendClickListener(this)));
            friendsList.addOnScrollListener(new PlaceFriendScrollListener(this));
            informationView.setPlaceFriendsData(friendsAdapter);
            loadFriendsList();
        } else {
            if (needsRefresh) {
                informationView.setMerchant(getActivity(), merchant, canRecommend);
            }
            loadFriendsList();
        }
    }

    /**
     * Asks the server which friends know this place. A Merchant is identified by merchant id;
     * anything else is cast to NonMerchant and identified by import id, and the boolean tells the
     * API which kind it is. Nothing happens without a place.
     */
    private void loadFriendsList() {
        if (merchant != null) {
            boolean isMerchant;
            int id;
            if (merchant instanceof Merchant) {
                isMerchant = true;
                id = ((Merchant) merchant).getMerchantID();
            } else {
                isMerchant = false;
                id = ((NonMerchant) merchant).getImportID();
            }
            PlaceApi.getFriendsWithVendor(isMerchant, id, CurrentSession.CURRENT.getUser().getUserId(), new PlaceFriendsLoadCallback(this));
        }
    }

    /**
     * Friends appear in one of two spots: for a stored or non-recommendable place the information
     * section shows them and the separate friends view is gone; for a new place the separate view
     * shows them instead. The adapter is told to redraw either way.
     */
    final void refreshFriendsVisibility() {
        boolean isNewPlace = true;
        if (merchant != null) {
            if ((merchant instanceof Merchant) && (AppDatabase.DB.getMerchantById(
                    merchant.getVenderId()) != null)) {
                isNewPlace = false;
            }
            if ((merchant instanceof NonMerchant) && (AppDatabase.DB.getNonMerchantByImportId(
                    merchant.getVenderId()) != null)) {
                isNewPlace = false;
            }
        }
        if (!isNewPlace || !canRecommend) {
            if (friendView != null) {
                friendView.setVisibility(View.GONE);
            }
            if (informationView != null) {
                informationView.setFriendsVisible(true);
            }
        } else {
            if (friendView != null) {
                friendView.setVisibility(View.VISIBLE);
            }
            if (informationView != null) {
                informationView.setFriendsVisible(false);
            }
        }
        if (friendsAdapter != null) {
            friendsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks the HomeActivity to show a map at the place's coordinates in this fragment's child
     * fragment manager; onPause removes it again.
     */
    final void setupMap() {
        if ((getActivity() != null) && (getActivity() instanceof HomeActivity) && (merchant != null)) {
            ((HomeActivity) getActivity()).showMapFragment(getChildFragmentManager(), merchant.getLat(), merchant.getLng());
        }
        mapLayout = findViewById2(R.id.map_layout);
        // Without the Play services package the map area is hidden and a toast is shown instead.
        boolean isMapAvailable = isAppInstalled("com.google.android.gms");
        if (isMapAvailable) {
            mapLayout.setVisibility(View.VISIBLE);
        } else {
            mapLayout.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "This app won't run unless you update Google Play services.", Toast.LENGTH_SHORT).show();
        }
        transparentImage = (ImageView) findViewById2(R.id.transparent_image);
        // The transparent image over the map takes the touches, which PlaceTouchListener handles.
        transparentImage.setOnTouchListener(new PlaceTouchListener(this));
    }

    /**
     * Built once; later binds rebind the place only while needsRefresh is set. setupBulletinView
     * and setupPhotoView follow the same pattern.
     */
    final void setupGoodiesView() {
        if (goodiesView == null) {
            goodiesView = (IHLPlaceGoodiesView) findViewById2(R.id.place_goodies_view);
            goodiesView.setMerchant(getActivity(), merchant, canRecommend);
            goodiesView.setClickListener(new PlaceGoodiesListener(this));
        } else if (needsRefresh) {
            goodiesView.setMerchant(getActivity(), merchant, canRecommend);
        }
    }

    private void setupBulletinView() {
        if (bulletinView == null) {
            bulletinView = (IHLPlaceBulletin) findViewById2(R.id.place_bullentin_view);
            bulletinView.bind(getActivity(), merchant);
            bulletinView.setClickListener(new PlaceBulletinBoardListener(this));
        } else if (needsRefresh) {
            bulletinView.bind(getActivity(), merchant);
        }
    }

    final void openWebsite() {
        String website = merchant.getWebsite();
        if (!TextUtils.isEmpty(website)) {
            if (!website.startsWith("http://") && !website.startsWith("https://")) {
                website = "http://" + website;
            }
            String name = merchant.getFullName();
            Intent browse = new Intent("android.intent.action.VIEW", Uri.parse(website));
            startActivity(browse);
        } else {
            showAlert(getString(R.string.error_title), getString(R.string.merchant_no_website));
        }
    }

    /**
     * Opens a maps web search for the full formatted address; Uri.encode escapes spaces and commas
     * so the whole address stays one query value. An empty address shows an error alert.
     */
    final void openMap() {
        String address = merchant.fullFormattedAddress();
        if (!TextUtils.isEmpty(address)) {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://maps.google.co.in/maps?q=" + Uri.encode(address)));
            startActivity(intent);
        } else {
            showAlert(getString(R.string.error_title), getString(R.string.merchant_no_map));
        }
    }

    /**
     * Prefers the business phone, falls back to the cell phone, and returns an empty string when
     * the place is null or has neither. bindPlaceViews uses the empty result to dim the call
     * button.
     */
    private String getPhoneNumber() {
        String phone = "";

        if (merchant != null) {

            if (!TextUtils.isEmpty(merchant.getPhoneBus())) {
                phone = PhoneUtils.formatPhoneWithPrefix(
                        merchant.getPhoneBus(), false);
            } else if (!TextUtils.isEmpty(merchant.getPhoneCell())) {
                phone = PhoneUtils.formatPhoneWithPrefix(
                        merchant.getPhoneCell(), false);
            }
        }

        return phone;
    }

    /**
     * Opens the dialer with the number filled in; ACTION_DIAL does not place the call, so no call
     * permission is needed. The formatted number is normalized again and encoded for the tel: Uri.
     */
    final void dialPhone() {
        Intent intent = new Intent("android.intent.action.DIAL");
        String phoneNumber = getPhoneNumber();
        String normalizedPhoneNumber = PhoneUtils.formatPhone(phoneNumber);
        intent.setData(Uri.parse("tel:" + Uri.encode(normalizedPhoneNumber)));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Shows the place's web button address in an in-app web page titled with the place's name.
     */
    final void openWebButton() {
        String title = merchant.getFullName();
        String url = merchant.getWebButtonURL();

        ((HomeActivity) getActivity()).showFragment(WebPageFragment.newInstance(title, url));
    }

    private void setupPhotoView() {
        if (photoView == null) {
            photoView = (IHLPlacePhotoView) findViewById2(R.id.place_photo_view);
            photoView.setup(getActivity(), merchant);
            photoView.setClickListener(new PhotoRecommendationListener(this));
        } else if (needsRefresh) {
            photoView.setup(getActivity(), merchant);
        }
    }

    /**
     * Shows the dialog for a newly saved place through runIfAdded.
     */
    private void showPlaceDetails(final BaseMerchant newMerchant) {
        runIfAdded(new ShowAddedDialogTask(this, newMerchant));
    }

    /**
     * The share popup is created once and reused, and its dismiss listener is built with the view
     * passed on that first call. The anchor button is disabled while the popup shows so it cannot
     * be tapped again, and the popup is placed at the given y.
     */
    void showPopup(final View brokenPrivacyButton, final int y) {
        if (popupMenu == null) {
            popupMenu = new SharePopup(getActivity(), this);
            popupMenu.setOnDismissListener(new DismissReenableListener(this, brokenPrivacyButton));
        }
        if (brokenPrivacyButton != null) {
            try {
                brokenPrivacyButton.setEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        popupMenu.showAtView(brokenPrivacyButton, y);
    }

    /**
     * Changes a place's public flag locally first: the row is saved in the table for its kind,
     * MerchantRemoveEvent is posted so listening screens, this one included, update, and only then
     * is the server told, with no callback, so its answer is not awaited.
     */
    void updatePublicState(BaseMerchant merchant, boolean flag) {
        merchant.setPublic(flag);
        if (merchant instanceof Merchant) {
            AppDatabase.DB.saveMerchant((Merchant) merchant);
        } else if (merchant instanceof NonMerchant) {
            AppDatabase.DB.saveNonMerchant((NonMerchant) merchant);
        }
        EventBus.getDefault().post(new MerchantRemoveEvent(merchant));
        CustomerApi.setVendorPrivacy(merchant.getVenderId(), merchant.isZakaMerchant(),
                flag, null);
    }

    /**
     * Returns the view's center in window coordinates. Example: a view at (100, 40) that is 60
     * wide and 20 high gives (130, 50); integer division drops the half pixel for odd sizes.
     */
    Point getViewCenter(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int centerX = location[0] + (view.getWidth() / 2);
        int centerY = location[1] + (view.getHeight() / 2);
        return new Point(centerX, centerY);
    }

    /**
     * A package counts as installed when the package manager can describe it;
     * NameNotFoundException means it is absent.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager packageManager = getActivity().getPackageManager();
        boolean installed;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Opens the video page for the given id; an empty id does nothing.
     */
    void openYoutube(String id) {
        if (!TextUtils.isEmpty(id)) {
            String url = "https://www.youtube.com/watch?v=" + id;
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            startActivity(intent);
        }
    }

    private void reloadPlace() {
        runIfAdded(new PlaceMenuSetupTask(this));
    }

    /**
     * The inherited showDialogsOnError flag marks the first pass: it is cleared, then the place is
     * loaded or bound in priority order vendor id, given place, referral, and finally an empty
     * bind that only stops the spinner. On later passes canRecommend is recomputed from the
     * database, since the place may have been saved meanwhile, before reloadPlace runs.
     */
    private void handleResume() {
        if (showDialogsOnError) {
            showDialogsOnError = false;
            if (vendorId > 0) {
                loadVendor(vendorId, true, false);
            } else if (merchant != null) {
                bindPlaceViews();
            } else if (referral != null) {
                // The referral's vendor type string decides whether the id is loaded as a
                // Merchant.
                loadVendor(referral.getVendorID(),
                        referral.getVendorType().equals(VendorType.Merchant.toString()), false);
            } else {
                bindPlaceViews();
            }
        } else {
            canRecommend = true;
            if (merchant != null) {
                if ((merchant instanceof Merchant) && (AppDatabase.DB.getMerchantById(
                        merchant.getVenderId()) != null)) {
                    canRecommend = false;
                }
                if ((merchant instanceof NonMerchant) && (AppDatabase.DB.getNonMerchantByImportId(
                        merchant.getVenderId()) != null)) {
                    canRecommend = false;
                }
                // The menu is set up from the place, so there is nothing to reload without one.
                reloadPlace();
            }
        }
    }

    /**
     * Shows the loading indicator and fetches the place profile; PlaceLoadCallback2 receives the
     * kind and whether this load came from a pull to refresh.
     */
    private void loadVendor(int vendorID, boolean isMerchant, boolean onRefreshAfterSearch) {
        showDefaultLoading();
        CustomerApi.getProfile((long) vendorID, isMerchant, new PlaceLoadCallback2(this, isMerchant, onRefreshAfterSearch));
    }

    /**
     * Builds the stored place from a referral's server response, so referral must be set. An
     * Import vendor type becomes a NonMerchant; any other becomes a Merchant, which is also
     * followed for notifications. Both are stored active, canRecommend turns false because the
     * place is now saved, the referral is stored, and the menu reload and the added-place dialog
     * follow.
     */
    void handlePlaceResponse(JSONObject jsonObject) {
        BaseMerchant newMerchant;
        canRecommend = false;
        if (referral.getVendorType().equals(VendorType.Import.toString())) {
            NonMerchant nonMerchant = new NonMerchant(jsonObject);
            nonMerchant.setActive(true);
            AppDatabase.DB.saveNonMerchant(nonMerchant);
            newMerchant = nonMerchant;
        } else {
            Merchant newMerchant2 = new Merchant(jsonObject);
            newMerchant2.setActive(true);
            AppDatabase.DB.saveMerchant(newMerchant2);
            setFollowing(true, newMerchant2);
            newMerchant = newMerchant2;
        }
        merchant = newMerchant;
        EventBus.getDefault().post(new ConfirmEvent());
        EventBus.getDefault().post(new SkipEvent());
        AppDatabase.DB.saveReferral(referral);
        reloadPlace();
        showPlaceDetails(newMerchant);
    }

    /**
     * Handles the add-place answer. The body may be a JSONObject or a non-empty JSONArray whose
     * first element is used; any other body, or an unreadable first element, shows an error. A
     * null body returns with nothing done. The kind of the new row comes from the place on screen,
     * not from the response.
     */
    void handleAddPlaceResponse(Object responsebody) {
        if (responsebody != null) {
            JSONObject jsonObject = null;

            if ((responsebody instanceof JSONArray) && (((JSONArray) responsebody).length() > 0)) {
                try {
                    jsonObject = ((JSONArray) responsebody).getJSONObject(0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (responsebody instanceof JSONObject) {
                jsonObject = (JSONObject) responsebody;
            }
            if (jsonObject == null) {
                hideLoading();
                showAlert(getString(R.string.error_title), getString(R.string.place_add_error_message));
                return;
            }
            BaseMerchant newMerchant;
            if (merchant.isZakaMerchant()) {
                newMerchant = new Merchant(jsonObject);
                newMerchant.setActive(true);
                AppDatabase.DB.saveMerchant((Merchant) newMerchant);
                if (merchant.getCategoryIDs() != null) {
                    VendorCategories newVendorCategory = new VendorCategories();
                    newVendorCategory.merchantID = ((Merchant) newMerchant).getMerchantID();
                    // A merchant's category rows carry the new merchant id and import id 0; a
                    // non-merchant's carry the old vendor id as import id and merchant id 0.
                    newVendorCategory.importID = 0;

                    for (int categoryId : merchant.getCategoryIDs()) {
                        // Category rows get the id vendor id + 100000 + category id, so vendor 42
                        // with category 7 gives 100049. One VendorCategories object is reused, its
                        // id fields overwritten and saved again on each pass.
                        newVendorCategory.vendorCategoryID = merchant.getVenderId() + 100000 + categoryId;
                        newVendorCategory.categoryID = categoryId;
                        AppDatabase.DB.saveVendorCategory(newVendorCategory);
                    }
                }
                setFollowing(true, (Merchant) newMerchant);
            } else {
                newMerchant = new NonMerchant(jsonObject);
                newMerchant.setActive(true);
                AppDatabase.DB.saveNonMerchant((NonMerchant) newMerchant);
                if (merchant.getCategoryIDs() != null) {
                    VendorCategories newVendorCategory = new VendorCategories();
                    newVendorCategory.importID = merchant.getVenderId();
                    newVendorCategory.merchantID = 0;

                    for (int categoryId : merchant.getCategoryIDs()) {
                        newVendorCategory.vendorCategoryID = merchant.getVenderId() + 100000 + categoryId;
                        newVendorCategory.categoryID = categoryId;
                        AppDatabase.DB.saveVendorCategory(newVendorCategory);
                    }
                }
            }
            // Campaigns are fetched with the vendor id of merchant, which this method has not
            // replaced with the new row.
            fetchPlaceInfo();

            canRecommend = false;
            reloadPlace();
            showPlaceDetails(newMerchant);
            // These three events are posted only once the place was saved.
            EventBus.getDefault().post(new BooleanEvent(true));
            EventBus.getDefault().post(new ConfirmEvent());
            EventBus.getDefault().post(new SkipEvent());
        }
    }

    /**
     * Loads the place's open campaigns into CampaignsLoadCallback.
     */
    final void fetchPlaceInfo() {
        PlaceApi.getOpenCampaigns(merchant.getVenderId(), new CampaignsLoadCallback(this));
    }

    /**
     * Checks the network before asking, so the delete dialog only appears online; No just closes
     * the dialog and Yes goes to ConfirmDeleteListener.
     */
    final void confirmRemovePlace() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showAlertResource(R.string.error_title, R.string.error_no_network);

        } else {
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.place_remove_title))
                    .setMessage(getString(R.string.place_remove_message)).setNegativeButton(getString(R.string.button_no), null)
                    .setPositiveButton(getString(R.string.button_yes), new ConfirmDeleteListener(this)).create();
            dialog.show();
        }
    }

    /**
     * Removes the place by vendor id from the local table for its kind, hides the loader and shows
     * the removed dialog through runIfAdded.
     */
    final void deletePlace() {
        if (merchant instanceof Merchant) {
            AppDatabase.DB.deleteMerchant(merchant.getVenderId());
        } else {
            AppDatabase.DB.deleteNonMerchant(merchant.getVenderId());
        }
        hideLoading();
        runIfAdded(new ShowRemovedDialogTask(this));
    }

    /**
     * Saving a place is the same request as a refreshPlace.
     */
    final void confirmAddPlace() {
        refreshPlace();
    }

    /**
     * Stores the notification flag (1 or 0) locally, sends it to the server with a callback that
     * ignores the answer, and posts MerchantLoadedEvent with the updated row.
     */
    private void setFollowing(boolean flag, Merchant savedMerchant) {
        savedMerchant.setFollowingNotification(flag ? 1 : 0);
        AppDatabase.DB.saveMerchant(savedMerchant);
        PlaceApi.followNotifications(CurrentSession.CURRENT.getUser().getUserId(), savedMerchant.getMerchantID(), flag,
                new NoOpCallback(this));
        EventBus.getDefault().post(new MerchantLoadedEvent(savedMerchant));
    }

    /**
     * Removes the referral's place from the user's saved places; the kind flag is true only when
     * the referral's vendor type is Merchant, and FavoriteCallback receives the same flag.
     */
    final void toggleFollowing() {
        showDefaultLoading();
        boolean type = referral.getVendorType().equals(VendorType.Merchant.toString());
        PlaceApi.removeMerchantOrImport(CurrentSession.CURRENT.getUser().getUserId(),
                referral.getVendorID(), type, new FavoriteCallback(this, type));
    }

    /**
     * Saves the place for the current user by one of three requests: referral action 2 when not
     * opened directly, a referral request naming the recommending friend when that friend is
     * someone else, or a plain add. The last two send the place's vendor id, kind and the
     * activity's location.
     */
    public void refreshPlace() {
        showDefaultLoading();
        if (!isDirect) {
            sendReferralAction(2);
        } else if (recommendingFriend != null && recommendingFriend.userID != CurrentSession.CURRENT.getUser().getUserId()) {
            PlaceApi.requestReferral(recommendingFriend.userID,
                    merchant.getVenderId(), merchant.isZakaMerchant(),
                    ((HomeActivity) getActivity()).getLocation(), new PlaceSaveCallback(this));
        } else {
            PlaceApi.addMerchantOrImport(CurrentSession.CURRENT.getUser().getUserId(),
                    merchant.getVenderId(), merchant.isZakaMerchant(), ((HomeActivity) getActivity()).getLocation(), new PlaceEditCallback(this));
        }
    }

    /**
     * Shown only while AppPreferences still allows it; settings are loaded first and
     * HeartPopupCallback gets the anchor view.
     */
    public void showAddPlaceTooltip(View view) {
        if (AppPreferences.INSTANCE.shouldShowAddPlacePopup()) {
            CurrentSession.CURRENT.getSettings().load(new HeartPopupCallback(this, view));
        }
    }

    /**
     * Scrolls the page to the top before loading settings for the recommend tooltip, again only
     * while AppPreferences allows it.
     */
    public void showRecommendTooltip() {
        if (AppPreferences.INSTANCE.shouldShowRecommendPlacePopup()) {
            scrollContainer.scrollTo(0, 0);
            CurrentSession.CURRENT.getSettings().load(new PlacePopupCallback(this));
        }
    }

    /**
     * Fills the header and actions from the place, then builds or rebinds the four sections.
     * hideRefreshing runs last because it clears needsRefresh, which the section setups read. With
     * no place, only the spinner is stopped.
     */
    final void bindPlaceViews() {
        if (merchant == null) {
            hideRefreshing();
        } else {
            if (merchant instanceof Merchant) {
                findViewById2(R.id.place_merchant_icon).setVisibility(View.VISIBLE);
            } else {
                findViewById2(R.id.place_merchant_icon).setVisibility(View.GONE);
            }
            RoundedImageView avatar = (RoundedImageView) findViewById2(R.id.place_avatar);
            int imageID = 0;
            if ((merchant != null) && (merchant instanceof Merchant)) {
                imageID = ((Merchant) merchant).getImageID();
            }
            // A non-Merchant asks for the thumbnail of image id 0; the placeholder shows until the
            // load finishes. RGB_565 uses two bytes per pixel instead of four.
            String url = ImageUrls.getThumbUrl(imageID);
            Picasso.with(getActivity()).load(url).placeholder(R.drawable.placeavatar_home)
                    .resize(ScreenUtils.scaleForDensity(56), ScreenUtils.scaleForDensity(56))
                    .centerCrop().config(Bitmap.Config.RGB_565).into(avatar);

            TextView title = (TextView) findViewById2(R.id.place_title);
            title.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf"));

            if ((merchant != null) && (!TextUtils.isEmpty(merchant.getFullName()))) {
                title.setText(merchant.getFullName());
            } else {
                title.setVisibility(View.GONE);
            }

            // The view looked up as place_address receives the category names, not the address.
            TextView address = (TextView) findViewById2(R.id.place_address);
            address.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));
            StringBuilder builder = new StringBuilder();
            // Each category id is looked up by main id; its sub-category is preferred, then its
            // name, and an id with neither is skipped. A separator follows every item but the
            // last, so a skipped last id leaves a trailing one: ids 3, 5, 9 with 9 unknown give
            // "Cafe, Bakery, ", trimmed below to "Cafe, Bakery".
            if (merchant.getCategoryIDs() != null) {
                for (int index = 0; index < merchant.getCategoryIDs().length; index++) {
                    Categories temp = AppDatabase.DB.getCategoryByMainId(merchant.getCategoryIDs()[index] + "");
                    if ((temp != null) && (!TextUtils.isEmpty(temp.subCategory))) {
                        builder.append(temp.subCategory);
                        if (index < merchant.getCategoryIDs().length - 1) {
                            builder.append(", ");
                        }
                    } else if ((temp != null) && (!TextUtils.isEmpty(temp.name))) {
                        builder.append(temp.name);
                        if (index < merchant.getCategoryIDs().length - 1) {
                            builder.append(", ");
                        }
                    }
                }
            }
            if (builder.toString().endsWith(", ")) {
                address.setText(builder.toString().substring(0, builder.toString().length() - 2));
            } else {
                address.setText(builder.toString());
            }
            // The directions row shows the formatted address and is hidden when there is none.
            View directionsButton = findViewById2(R.id.merchant_import_item_profile_direction);
            if ((merchant != null)) {
                if (!TextUtils.isEmpty(merchant.fullFormattedAddress())) {
                    directionsButton.setVisibility(View.VISIBLE);
                    ((TextView) findViewById2(R.id.merchant_title_import_item_profile_direction_address)).setText(merchant.fullFormattedAddress());
                } else {
                    directionsButton.setVisibility(View.GONE);
                }
            }

            directionsButton.setOnClickListener(new DirectionsClickListener(this));

            View call = findViewById2(R.id.call_action);
            call.setOnClickListener(new CallClickListener(this));
            // A place with a phone gets a fully enabled call button; without one it stays visible
            // but disabled at 40% opacity.
            if (merchant != null) {
                if (!TextUtils.isEmpty(getPhoneNumber())) {
                    call.setVisibility(View.VISIBLE);
                    call.setEnabled(true);
                    call.setAlpha(1f);
                } else {
                    call.setEnabled(false);
                    call.setAlpha(0.4f);
                }
            }
            View website = findViewById2(R.id.website_action);
            website.setOnClickListener(new WebsiteClickListener(this));
            // Without a website the button is disabled and dimmed in the same way.
            if (merchant != null) {
                if (!TextUtils.isEmpty(merchant.getWebsite())) {
                    website.setVisibility(View.VISIBLE);
                } else {
                    website.setEnabled(false);
                    website.setAlpha(0.4f);
                }
            }
            View share = findViewById2(R.id.share_action);
            share.setOnClickListener(new ShareClickListener(this, share));
            recommendButton = (AutoHighlightImageView) findViewById2(R.id.recommend_btn);
            // The recommend button shows only when canRecommend is false, which in this file means
            // the place is already stored.
            if (canRecommend) {
                recommendButton.setVisibility(View.GONE);
            } else {
                recommendButton.setVisibility(View.VISIBLE);
            }
            recommendButton.setOnClickListener(new RecommendClickListener(this));
            setupBulletinView();
            setupPhotoView();
            setupGoodiesView();
            setupInformationView();
            hideRefreshing();
        }
    }

    /**
     * Clears the pending-refresh flag and stops the spinner, which may not exist yet.
     */
    final void hideRefreshing() {
        needsRefresh = false;
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * With an empty body, a call here leaves the subscription alive; the only unregistration in
     * this file is in onDestroy.
     */
    @Override
    public void unregisterEventBus() {
    }

    /**
     * Opens the recommendation list on a copy of the photos, starting at initialIndex; forMe picks
     * the public or the private event key for the list.
     */
    protected void openRecommendations(boolean forMe, List<PhotoRecommendationObject> photos, int initialIndex) {
        List<PhotoRecommendationObject> result = new ArrayList<>(photos);
        RecommendListFragment fragment;
        if (forMe) {
            fragment = RecommendListFragment.createForMerchant(EventBusHolder.PLACE_PROFILE_PUBLIC_RECOMMEND,
                    result, initialIndex, 0, null, 0, merchant);
            ((HomeActivity) getActivity()).showFragment(fragment);
        } else {
            fragment = RecommendListFragment.createForMerchant(EventBusHolder.PLACE_PROFILE_PRIVATE_RECOMMEND,
                    result, initialIndex, 0, null, 0, merchant);
            ((HomeActivity) getActivity()).showFragment(fragment);
        }
    }

    /**
     * Logs the share, using vendorId when set and otherwise the place's own id and kind, then
     * starts the Facebook share activity with the name, the image id (0 for a non-Merchant) and
     * merchantLink.
     */
    @Override
    public void onFacebookShare() {
        AnalyticsHelper.sendEvent(getActivity(),
                getString(R.string.google_analytics_place_profile_screen),
                getString(R.string.google_analytics_onClick),
                getString(R.string.google_anaylytics_event_place_share_facebook));
        if (vendorId == 0) {
            EventService.getInstance().logEvent(getString(R.string.custom_tracker_placeprofile_sharefb), getString(R.string.custom_tracker_click), null, null, merchant.getVenderId(), merchant instanceof Merchant ? getString(R.string.custom_tracker_entity_type_merchant) : getString(R.string.custom_tracker_entity_type_import));
        } else
            EventService.getInstance().logEvent(getString(R.string.custom_tracker_placeprofile_sharefb), getString(R.string.custom_tracker_click), null, null, vendorId, getString(R.string.custom_tracker_entity_type_merchant));
        Intent sharingServiceIntent = new Intent(getActivity(), ShareFaceBookActivity.class);
        sharingServiceIntent.putExtra("MerchantName", merchant.getFullName());
        if (merchant instanceof Merchant) {
            sharingServiceIntent.putExtra("MerchantImageID", ((Merchant) merchant).getImageID());
            sharingServiceIntent.putExtra("MerchantLink", merchantLink);
        } else {
            sharingServiceIntent.putExtra("MerchantImageID", 0);
            sharingServiceIntent.putExtra("MerchantLink", merchantLink);
        }
        startActivity(sharingServiceIntent);
    }

    /**
     * Logs the recommend action as the other shares do, opens RecommendationFragment, and then
     * posts the place as BaseMerchantEvent rather than passing it as an argument.
     */
    @Override
    public void onZakaShare() {
        AnalyticsHelper.sendEvent(getActivity(),
                getString(R.string.google_analytics_place_profile_screen),
                getString(R.string.google_analytics_onClick),
                getString(R.string.google_anaylytics_event_place_share_iHL));

        if (vendorId == 0) {
            EventService
                    .getInstance()
                    .logEvent(
                            getString(R.string.custom_tracker_placeprofile_recommend),
                            getString(R.string.custom_tracker_click),
                            null,
                            null,
                            merchant.getVenderId(),
                            merchant instanceof Merchant ? getString(R.string.custom_tracker_entity_type_merchant)
                                    : getString(R.string.custom_tracker_entity_type_import));
        } else
            EventService.getInstance().logEvent(getString(R.string.custom_tracker_placeprofile_recommend), getString(R.string.custom_tracker_click), null, null, vendorId, getString(R.string.custom_tracker_entity_type_merchant));

        RecommendationFragment dialogFragment = RecommendationFragment.newInstance();
        ((HomeActivity) getActivity()).showFragment(dialogFragment);
        EventBus.getDefault().post(new BaseMerchantEvent(merchant));
    }

    /**
     * After logging, being offline shows a toast, a logged-out user starts the login task, and a
     * logged-in one gets the tweet dialog; an exception in either is printed and otherwise
     * ignored.
     */
    @Override
    public void onTwitterShare() {
        AnalyticsHelper.sendEvent(getActivity(),
                getString(R.string.google_analytics_place_profile_screen),
                getString(R.string.google_analytics_onClick),
                getString(R.string.google_anaylytics_event_place_share_twitter));
        if (vendorId == 0) {
            EventService.getInstance().logEvent(getString(R.string.custom_tracker_placeprofile_sharetwitter), getString(R.string.custom_tracker_click), null, null, merchant.getVenderId(), merchant instanceof Merchant ? getString(R.string.custom_tracker_entity_type_merchant) : getString(R.string.custom_tracker_entity_type_import));
        } else
            EventService.getInstance().logEvent(getString(R.string.custom_tracker_placeprofile_sharetwitter), getString(R.string.custom_tracker_click), null, null, vendorId, getString(R.string.custom_tracker_entity_type_merchant));
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.error_no_network), Toast.LENGTH_SHORT).show();
        } else if (!isTwitterLoggedIn()) {
            try {
                new TwitterLoginTask(this).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                showTwitterDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads a URL into a new cache file named by the current time in milliseconds. Anything
     * but HTTP 200, or any exception, yields null; streams and the connection are closed in
     * finally. It blocks on the network, so it belongs off the main thread: there Android throws
     * NetworkOnMainThreadException, which the catch turns into a plain null.
     */
    public File downloadPhoto(String photoURL) {
        HttpURLConnection urlConnection = null;
        URL url;
        File file = null;
        File outputFile = new File(getActivity().getCacheDir(), System.currentTimeMillis() + ".jpg");
        OutputStream output = null;
        InputStream inputStream = null;
        try {
            url = new URL(photoURL);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();

            // expect HTTP 200 OK, so we don't mistakenly save error report
            // instead of the file
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            inputStream = urlConnection.getInputStream();
            output = new FileOutputStream(outputFile);
            // download the file
            byte data[] = new byte[4096];
            int count;
            // Copies in 4 KB chunks until read returns -1 at the end of the stream.
            while ((count = inputStream.read(data)) != -1) {
                output.write(data, 0, count);
            }
            file = outputFile;
        } catch (Exception e) {
            // any failure returns null
        } finally {
            try {
                if (output != null)
                    output.close();
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException ioe) {
                // ignored
            }
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return file;
    }

    /**
     * Opens the private MyPref store, then, when not logged in and the activity's intent data
     * starts with the callback prefix checked below, passes its oauth_verifier to
     * TwitterOAuthTask.
     */
    public void loginTwitterFromIntent() {
        preferences = getActivity().getApplicationContext()
                .getSharedPreferences("MyPref", 0);
        if (!isTwitterLoggedIn()) {
            Uri uri = getActivity().getIntent().getData();
            if (uri != null && uri.toString().startsWith("oauth://t4jsample")) {
                String verifier = uri.getQueryParameter("oauth_verifier");
                new TwitterOAuthTask(this).execute(verifier);
            }
        }
    }

    /**
     * Reads the stored login flag, false by default; preferences must already be set by
     * loginTwitterFromIntent.
     */
    public boolean isTwitterLoggedIn() {
        return preferences.getBoolean("isTwitterLogedIn", false);
    }

    /**
     * Builds a fresh tweet dialog on each call. requestWindowFeature must come before
     * setContentView, as Android requires. The avatar uses a default image unless isZakaMerchant
     * is true and the image id is positive, and the text is prefilled with the place's name.
     */
    public void showTwitterDialog() {
        twitterShareDialog = new Dialog(getActivity());
        twitterShareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        twitterShareDialog.setContentView(R.layout.dialog_share_twitter);
        View btnCancelTwitter = twitterShareDialog.findViewById(R.id.btnCancelTwitter);
        View btnUpdateTweet = twitterShareDialog.findViewById(R.id.btnUpdateTweet);
        ImageView profileImage = (ImageView) twitterShareDialog.findViewById(R.id.place_avatar);
        String imageUrl = "https://images.example:8443/resource/256x256-White_Background.png";
        if ((merchant.isZakaMerchant()) && (((Merchant) merchant).getImageID() > 0)) {
            imageUrl = ImageUrls.getThumbUrl(((Merchant) merchant).getImageID());
        }
        Picasso.with(getActivity()).load(imageUrl).placeholder(R.drawable.placeavatar_home)
                .config(Bitmap.Config.RGB_565).into(profileImage);

        EditText textEditMessage = (EditText) twitterShareDialog.findViewById(R.id.editTextCaption);
        String msg = String.format(Locale.getDefault(), "Check out %s on PlacePal!", merchant.getFullName());
        textEditMessage.setText(msg);
        btnCancelTwitter.setOnClickListener(new DismissPopupClickListener(this));
        btnUpdateTweet.setOnClickListener(new SendShareClickListener(this, textEditMessage));
        twitterShareDialog.show();
        twitterShareDialog.setCancelable(true);

    }

    /**
     * Restores the Twitter login from the launching intent, reads the camera-search flag, stores
     * the place's vendor id as the activity's tabIndex (-1 without a place), and requests the
     * profile by id into MerchantLinkResponseHandler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginTwitterFromIntent();


        if (getArguments() != null) {
            searchViaCamera = getArguments().getBoolean("search_via_camera");
        }

        // A host that is not a HomeActivity ends in a caught ClassCastException and leaves
        // tabIndex untouched.
        try {
            if (merchant != null) {
                ((HomeActivity) getActivity()).tabIndex = merchant.getVenderId();
            } else {
                ((HomeActivity) getActivity()).tabIndex = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a merchant (newInstanceForVendor) the vendor id is used, as a merchant.
        CustomerApi.getProfileById((merchant == null || merchant instanceof Merchant), merchant != null ? merchant.getVenderId() : vendorId,
                new MerchantLinkResponseHandler(this));
    }

    /**
     * The inflated layout is kept and returned again on later calls, so the lazily built sections
     * stay bound; onReady drops it so the next call inflates afresh.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_ihl_place_profile, container, false);

        }
        return rootView;
    }

    /**
     * The registration made in the constructor ends here.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        AnalyticsHelper.sendEndScreen(getActivity(), getString(R.string.google_analytics_place_profile_screen));
        super.onDestroyView();
    }

    /**
     * Recycles bitmaps in each section and the root, then drops every view and data reference so
     * they can be collected; System.gc only requests a collection. Afterwards merchant is null, so
     * a later bindPlaceViews only stops the spinner.
     */
    @Override
    public void onReady() {
        try {
            BitmapUtils.recycleViewTree(bulletinView);
            BitmapUtils.recycleViewTree(goodiesView);
            BitmapUtils.recycleViewTree(informationView);
            BitmapUtils.recycleViewTree(photoView);
            BitmapUtils.recycleViewTree(rootView);
            rootView = null;
            mapLayout = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        bulletinView = null;
        goodiesView = null;
        informationView = null;
        photoView = null;
        merchant = null;
        referral = null;
        recommendingFriend = null;
        dropdownMenu = null;
        scrollContainer = null;
        popupMenu = null;
        recommendationsCount = null;
        toolbar = null;
        recommendButton = null;
        System.gc();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Removes the map child fragment and closes any visible tooltip, marking it dismissed in
     * AppPreferences, so a tooltip cut off by pausing counts as seen.
     */
    @Override
    public void onPause() {
        super.onPause();
        if ((getActivity() != null) && (getActivity() instanceof HomeActivity)) {
            ((HomeActivity) getActivity()).removeMapFragment(getChildFragmentManager());
        }
        if (activeDialog != null && activeDialog.isVisible()) {
            activeDialog.dismiss();
            AppPreferences.INSTANCE.dismissRecommendPlacePopup();
        }
        if (pendingDialog != null && pendingDialog.isVisible()) {
            pendingDialog.dismiss();
            AppPreferences.INSTANCE.dismissAddPlacePopup();

        }
    }

    /**
     * Opens a user's profile: the own profile for the current user, a stored friend's profile when
     * one exists, and otherwise a fetch of the public profile with the activity handed to
     * FriendLoadCallback. Nothing happens once detached.
     */
    public void openProfile(int userID) {
        FragmentActivity context = getActivity();
        if (context != null) {
            if (userID == CurrentSession.CURRENT.getUser().getUserId()) {
                ((HomeActivity) context).showFragment(MyProfileFragment.newInstance());
            } else {
                Friend savedFriend = AppDatabase.DB.getFriendByUserId(userID);
                if (savedFriend != null) {
                    ((HomeActivity) context).showFragment(FriendProfileFragment.newInstance(savedFriend));
                } else {
                    ApiRequests.getPublicUserProfile(userID, new FriendLoadCallback(this, context));
                }
            }
        }
    }

    /**
     * Schedules PlaceDelayedUpdater 300 ms after the view is back, and registers on the bus again
     * if it had been unregistered.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getView() != null) {
            getView().postDelayed(new PlaceDelayedUpdater(this), 300L);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Logs the screen view with vendorId or, without one, the place's id and kind; with neither
     * nothing is logged.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideKeyboard();
        View backgroundView = new View(getActivity());
        backgroundView.setBackgroundColor(getResources().getColor(R.color.place_bg));
        if (vendorId == 0 && merchant != null) {
            EventService.getInstance().logEvent(getString(R.string.custom_tracker_placeprofile), getString(R.string.custom_tracker_view), null, null, merchant.getVenderId(), merchant instanceof Merchant ? getString(R.string.custom_tracker_entity_type_merchant) : getString(R.string.custom_tracker_entity_type_import));
        } else if (vendorId != 0)
            EventService.getInstance().logEvent(getString(R.string.custom_tracker_placeprofile), getString(R.string.custom_tracker_view), null, null, vendorId, getString(R.string.custom_tracker_entity_type_merchant));
        if (merchant != null) {
            // The menu is built here only before handleResume, at the end of this method, clears
            // showDialogsOnError.
            if (showDialogsOnError) {
                setupDropdownMenu();
            }
        }
        scrollContainer = (ScrollView) findViewById2(R.id.scrollContainerPlaceProfile);
        scrollContainer.setOnTouchListener(new TouchClearFlagListener(this));
        swipeRefresh = (MySwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.i_heart_local));
        swipeRefresh.setOnChildScrollUpListener(new ScrollBlockCheck(this));
        recommendationsCount = (TextView) findViewById2(R.id.recommendations_count);
        // Runs after every view above has been found, since its binds use them.
        handleResume();
        AnalyticsHelper.sendScreenView(getActivity(), getString(R.string.google_analytics_place_profile_screen));
    }

    /**
     * Marks a refresh so the sections rebind, then reloads the place by vendor id and kind; with
     * no place the spinner is stopped at once.
     */
    @Override
    public void onRefresh() {
        needsRefresh = true;
        if (merchant == null) {
            hideRefreshing();
            return;
        }
        loadVendor(merchant.getVenderId(), merchant.isZakaMerchant(), true);
    }
}
