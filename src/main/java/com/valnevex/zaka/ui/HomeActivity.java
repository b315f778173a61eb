/*
 * Hosts the main screen and drives navigation by keeping its own Stack of fragments in step with
 * the support FragmentManager: a push replaces the content container with the new top, a pop
 * removes entries from the stack and replaces the container with whatever is then on top, and
 * every change recomputes the back button and the bottom tab bar. Notification intents, delivered
 * through onCreate or onNewIntent, are routed by their NotificationTypeID extra to screens built
 * from the local database or from API callbacks, often after clearing the stack. One cached map
 * fragment is attached to and removed from a separate container. Lifecycle callbacks start and
 * stop sync, post bus events and record session analytics, and the first FlagPairEvent starts the
 * initial data load.
 */
package com.valnevex.zaka.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.valnevex.zaka.view.map.TouchableMapFragment;
import com.valnevex.zaka.EventBusHolder;
import com.valnevex.zaka.R;
import com.valnevex.zaka.ZakaApplication;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.api.SearchApi;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.BlurEvent;
import com.valnevex.zaka.event.FlagPairEvent;
import com.valnevex.zaka.event.FocusEvent;
import com.valnevex.zaka.event.HideEvent;
import com.valnevex.zaka.event.OpenEvent;
import com.valnevex.zaka.event.PullEvent;
import com.valnevex.zaka.event.RefreshEvent;
import com.valnevex.zaka.event.ReloadEvent;
import com.valnevex.zaka.event.ShowEvent;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.Campaign;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.Message;
import com.valnevex.zaka.model.PhotoRecommendationObject;
import com.valnevex.zaka.model.Referral;
import com.valnevex.zaka.model.ReferralInProfile;
import com.valnevex.zaka.sync.MixpanelTracker;
import com.valnevex.zaka.sync.SyncManager;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.ui.fragment.account.ChangePasswordFragment;
import com.valnevex.zaka.ui.fragment.feature.FeedCommentsFragment;
import com.valnevex.zaka.ui.fragment.feature.FeedLikesFragment;
import com.valnevex.zaka.ui.fragment.feature.FeedLikesFragment2;
import com.valnevex.zaka.ui.fragment.feature.maps.PlacesMapFragment;
import com.valnevex.zaka.ui.fragment.feature.place.EditMerchantFragment;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceBulletinFragment;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;
import com.valnevex.zaka.ui.fragment.feature.recommend.ChoosePlaceFragment;
import com.valnevex.zaka.ui.fragment.feature.recommend.PhotoRecommendFragment;
import com.valnevex.zaka.ui.fragment.feature.recommend.PhotoRecommendFragment2;
import com.valnevex.zaka.ui.fragment.feature.recommend.RecommendListFragment;
import com.valnevex.zaka.ui.fragment.feature.recommend.RecommendationFragment;
import com.valnevex.zaka.ui.fragment.feature.recommend2.MyProfileRecommendFragment;
import com.valnevex.zaka.ui.fragment.feature.recommend2.PlaceRecommendFragment;
import com.valnevex.zaka.ui.fragment.feature.recommend2.PublicRecommendFragment;
import com.valnevex.zaka.ui.fragment.navigation.campaign.GoodiesDetailFragment;
import com.valnevex.zaka.ui.fragment.navigation.messages.MessageComposeFragment;
import com.valnevex.zaka.ui.fragment.navigation.messages.MessageReplyFragment;
import com.valnevex.zaka.ui.fragment.navigation.messages.MessageViewFragment;
import com.valnevex.zaka.ui.fragment.navigation.newsfeed.NewsfeedFragment;
import com.valnevex.zaka.ui.fragment.navigation.userprofile.FriendPrivacyFragment;
import com.valnevex.zaka.ui.fragment.navigation.userprofile.LinkSocialAccountsFragment;
import com.valnevex.zaka.ui.fragment.privacy.MerchantPrivacyFragment;
import com.valnevex.zaka.ui.fragment.privacy.PushNotificationSettingsFragment;
import com.valnevex.zaka.ui.fragment.privacy.WebPageFragment;
import com.valnevex.zaka.view.container.NavigationBar;
import com.valnevex.zaka.view.menu.BottomTabBarManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class HomeActivity extends BaseActivity {

    private final String TAG = HomeActivity.class.getName();
    private NavigationBar navigationBar;
    /**
     * Mirrors the navigation history: index 0 is the root and peek() is the visible fragment. It
     * is created in onCreate, and popFragments, popToFragment and onBackPressed read it without a
     * null check, so they rely on onCreate having run.
     */
    Stack<Fragment> fragmentStack;
    private BottomTabBarManager bottomTabBar;
    private LatLng location;
    private File photoFile = null;
    private PlacesMapFragment mapFragment;
    /**
     * Set to true around each fragment commit; onBackPressed ignores back presses while it is
     * true.
     */
    private boolean isTransitioning;
    public int tabIndex = -1;
    /**
     * Created lazily by initMapCache and holds the single map fragment under key 0.
     */
    private android.support.v4.util.LruCache<Integer, TouchableMapFragment> mapFragmentCache;
    /**
     * Lets the FlagPairEvent handler start the initial load only once per activity instance.
     */
    private boolean firstLaunch = true;

    /**
     * A zero in either coordinate is taken as no location, so a point with latitude exactly 0 is
     * never loaded. The map is obtained asynchronously, and the coordinates travel with the
     * callback.
     */
    private void loadMap(double latitude, double longitude) {
        if (latitude != 0 && longitude != 0 && getMapFragment() != null) {
            getMapFragment().getMapAsync(new MapReadyCallback(this, latitude, longitude));
        }
    }

    /**
     * Package-visible so that other classes in this package can apply these settings. It turns off
     * the my-location layer, the compass and the map toolbar, and uses normal tiles. A null map is
     * ignored.
     */
    void configureMap(GoogleMap map) {
        if (map != null) {
            map.setMyLocationEnabled(false);
            map.getUiSettings().setCompassEnabled(false);
            map.getUiSettings().setMyLocationButtonEnabled(false);
            map.getUiSettings().setMapToolbarEnabled(false);
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
    }

    /**
     * Reports the new state to the server for the signed-in user. PointsAwardCallback receives the
     * state and the message id. The local database is updated separately by the caller.
     */
    private void markMessageRead(Message message, int state) {
        int userId = CurrentSession.CURRENT.getUser().getUserId();
        int messageId = message.getMessageID();
        PlaceApi.updateMessageState(userId, messageId, state, new PointsAwardCallback(this, state, messageId));
    }

    /**
     * Sends the last location stored by setLocation with the update. This is null if setLocation
     * has never been called.
     */
    private void markReferralRead(Referral referral, int state) {
        PlaceApi.updateReferral(CurrentSession.CURRENT.getUser().getUserId(), referral.getReferralID(), state, getLocation(), new ReferralCallback(this, state, referral));
    }

    /**
     * Reads every id from getIntent(), so onNewIntent must call setIntent before calling this.
     * Integer.valueOf throws NumberFormatException when a required id extra is missing or not
     * numeric. Unknown type ids fall through to default and do nothing.
     */
    private void handleNotificationType(String notificationTypeId) {
        switch (notificationTypeId) {
            case "3": {
                int referralId = Integer.valueOf(getIntent().getStringExtra("ReferralID"));
                Referral referral = AppDatabase.DB.getReferralById(referralId);
                // The sender's image id comes from the active friend record whose customer id
                // matches the referral's referer.
                int fImageId = AppDatabase.DB.getActiveFriendByCustomerId(Integer.toString(referral.getRefererCustomerID())).getImageID();

                PhotoRecommendationObject object = new PhotoRecommendationObject();
                ReferralInProfile ref = referral.convertToProfileReferral();
                object.setType("Referral");
                object.setReferralInProfile(ref);
                object.setCreatedAt(ref.getCreatedAt());
                object.setUpdatedAt(ref.getUpdatedAt());

                ArrayList<PhotoRecommendationObject> refs = new ArrayList<>();
                refs.add(object);

                // Clearing the stack makes the next pushed screen the root. Back from that screen
                // then finishes the activity, because popFragments calls finish() when fewer than
                // two entries remain.
                if (fragmentStack != null) {
                    fragmentStack.clear();
                }

                // Only the first status entry is checked. An unread referral is marked read on the
                // server with state 1 and in the local database, and a ReloadEvent is then posted
                // for subscribers.
                if (referral.getStatus().get(0).equals("UNREAD")) {
                    markReferralRead(referral, 1);

                    List<String> newStatus = new ArrayList<>();
                    newStatus.add("READ");
                    AppDatabase.DB.setReferralStatus(referral.getReferralID(), newStatus);
                    EventBus.getDefault().post(new ReloadEvent());
                }

                EventBus.getDefault().post(new FocusEvent());
                showFragment(RecommendListFragment.createWithComments(EventBusHolder.PLACE_PROFILE_PRIVATE_RECOMMEND, refs, 0, referral.getRefererCustomerID(), referral.getRefererName(), fImageId, true));
                break;
            }

            // Builds the same single-item list as case "3". The header uses the signed-in user's
            // id, name and image instead of a friend's, and no read state is changed.
            case "4": {
                int referralId = Integer.valueOf(getIntent().getStringExtra("ReferralID"));
                Referral referral = AppDatabase.DB.getReferralById(referralId);

                PhotoRecommendationObject object = new PhotoRecommendationObject();
                ReferralInProfile ref = referral.convertToProfileReferral();
                object.setType("Referral");
                object.setReferralInProfile(ref);
                object.setCreatedAt(ref.getCreatedAt());
                object.setUpdatedAt(ref.getUpdatedAt());

                ArrayList<PhotoRecommendationObject> refs = new ArrayList<>();
                refs.add(object);

                if (fragmentStack != null) {
                    fragmentStack.clear();
                }

                EventBus.getDefault().post(new BlurEvent());
                showFragment(RecommendListFragment.createWithComments(EventBusHolder.PLACE_PROFILE_PRIVATE_RECOMMEND, refs, 0, CurrentSession.CURRENT.getUser().getUserId(), CurrentSession.CURRENT.getUser().getName(), CurrentSession.CURRENT.getUser().getImageId(), true));
                break;
            }

            // Message
            case "2": {
                // An unread message (isToUserRead of 0) is set to 1 both on the server and locally
                // before the view is pushed.
                int messageId = Integer.valueOf(getIntent().getStringExtra("MessageID"));
                Message message = AppDatabase.DB.getMessageById(messageId);

                if (fragmentStack != null) {
                    fragmentStack.clear();
                }

                if (message != null) {
                    if (message.isToUserRead() == 0) {
                        markMessageRead(message, 1);

                        AppDatabase.DB.updateMessageRead(messageId, 1);
                        EventBus.getDefault().post(new ReloadEvent());
                    }
                }

                EventBus.getDefault().post(new ShowEvent());
                showFragment(MessageViewFragment.newInstance(message));
                break;
            }

            case "1": {
                // UserID is passed as a string customer id to the active-friend lookup.
                Friend friend = AppDatabase.DB.getActiveFriendByCustomerId(getIntent().getStringExtra("UserID"));

                if (fragmentStack != null) {
                    fragmentStack.clear();
                }

                EventBus.getDefault().post(new PullEvent());
                showFragment(FriendProfileFragment.newInstance(friend));
                break;
            }

            // The first extra present wins, checked in the order TextRecommendID, ImageID,
            // ReferralID. For example, an intent carrying both ImageID and ReferralID is fetched
            // with type "Image". The stack is not touched here; the item is loaded from the
            // server.
            case "11":
            case "12": {
                int id;
                String type;

                if (getIntent().getStringExtra("TextRecommendID") != null) {
                    id = Integer.valueOf(getIntent().getStringExtra("TextRecommendID"));
                    type = "TextRecommend";
                } else if (getIntent().getStringExtra("ImageID") != null) {
                    id = Integer.valueOf(getIntent().getStringExtra("ImageID"));
                    type = "Image";
                } else {
                    id = Integer.valueOf(getIntent().getStringExtra("ReferralID"));
                    type = "Referral";
                }

                // Type 11 and type 12 differ only in the callback class that receives the fetched
                // item.
                if (notificationTypeId.equals("11")) {
                    PlaceApi.getImageOrRecommendSingle(id, type, new FeedRecommendationCallback(this, this));
                } else {
                    PlaceApi.getImageOrRecommendSingle(id, type, new FeedRecommendationRefreshCallback(this, this));
                }
                break;
            }

            case "10": {
                int merchantId = Integer.valueOf(getIntent().getStringExtra("MerchantID"));
                Merchant merchant = AppDatabase.DB.getMerchantById(merchantId);

                if (fragmentStack != null) {
                    fragmentStack.clear();
                }

                // Two pushes leave the bulletin on top of the profile, so the stack holds two
                // entries and back returns to the profile instead of finishing.
                showFragment(PlaceProfileFragment.newInstance(merchant));
                showFragment(PlaceBulletinFragment.newInstance(merchantId));
                break;
            }

            case "9": {
                int campaignId = Integer.valueOf(getIntent().getStringExtra("CampaignID"));
                Campaign campaign = AppDatabase.DB.getCampaignById(campaignId);

                // The stack is not cleared here; popToRoot keeps the root entry and the detail
                // screen is laid over it, so back returns to the root.
                EventBus.getDefault().post(new HideEvent());
                popToRoot();
                showFragment(GoodiesDetailFragment.newInstance(campaign));
                break;
            }

            case "6": {
                // The profile is fetched from the server rather than the local database, and
                // FriendProfileCallback receives the result.
                ApiRequests.getPublicUserProfile(Integer.valueOf(getIntent().getStringExtra("FriendID")), new FriendProfileCallback(this, this));
                break;
            }

            default:
                break;
        }
    }

    /**
     * Applies only to BaseFragment instances. Tab bar visibility depends on the whole stack, not
     * just the fragment passed in.
     */
    private void updateFragmentVisibility(Fragment fragment) {
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).setupBackButton(navigationBar);

            if (bottomTabBar != null) {
                bottomTabBar.setVisibility(shouldShowTabBar() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Decides the animation style: full-screen screens slide up when pushed and slide down when
     * popped. A null fragment returns false.
     */
    private boolean isFullScreenFragment(Fragment fragment) {
        return fragment != null && (fragment instanceof FeedCommentsFragment || fragment instanceof GoodiesDetailFragment || fragment instanceof FeedLikesFragment || fragment instanceof FeedLikesFragment2);
    }

    /**
     * The server logout call is given a null callback, so its result is not handled. The local
     * session is cleared at once, and the login activity starts with CLEAR_TOP and NEW_TASK before
     * this activity finishes.
     */
    private void logout() {
        ApiRequests.logoutUser(AppPreferences.INSTANCE.getNotificationId(), CurrentSession.CURRENT.getUser().getUserId(), null);

        CurrentSession.CURRENT.logoutFacebook();
        CurrentSession.CURRENT.logout();

        Intent intent = new Intent(this, IHLLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void restartApp() {
        // FLAG_CANCEL_CURRENT replaces any pending intent already registered with the same request
        // code.
        PendingIntent intent = PendingIntent.getActivity(this, 123456, new Intent(this, HomeActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Schedules a relaunch of this activity 100 ms after the current wall-clock time, then
        // ends the process, so nothing after a call to this method runs.
        manager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, intent);
        System.exit(0);
    }

    private void loadData() {
        // Requests the category list; CacheArrayCallback receives the activity.
        SearchApi.getCategories(new CacheArrayCallback(this));
    }

    private void initMapCache() {
        if (mapFragmentCache == null) {
            // The cache does not override sizeOf, so each entry counts as 1 toward the limit. With
            // only key 0 ever stored, the map fragment is never evicted.
            mapFragmentCache = new android.support.v4.util.LruCache<>(4194304);
        }
    }

    /**
     * Returns null until initMapCache has run. Only key 0 is used, so every caller shares one
     * TouchableMapFragment. The lock keeps concurrent first calls from creating two instances.
     */
    private TouchableMapFragment getMapFragment() {
        TouchableMapFragment fragment = null;
        if (mapFragmentCache != null) {
            synchronized (mapFragmentCache) {
                if (mapFragmentCache.get(0) == null) {
                    mapFragmentCache.put(0, TouchableMapFragment.newInstance());
                }
            }

            fragment = mapFragmentCache.get(0);
        }

        return fragment;
    }

    /**
     * Always animated; equivalent to pushFragment(fragment, true).
     */
    public void showFragment(Fragment fragment) {
        pushFragment(fragment, true);
    }

    /**
     * A null fragment is ignored. Any exception is printed and swallowed, so callers get no
     * failure signal.
     */
    public void pushFragment(final Fragment temp, boolean animated) {
        if (temp != null) {
            try {
                // The fragment is pushed before the transaction starts, so isFullScreenFragment
                // and shouldShowTabBar below already see it.
                fragmentStack.push(temp);

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                isTransitioning = true;

                //set animation
                if (animated) {
                    if (isFullScreenFragment(temp)) {
                        // The outgoing fragment gets no exit animation (0) while the full-screen
                        // one slides up.
                        fragmentTransaction.setCustomAnimations(R.anim.slide_up, 0);
                    } else {
                        fragmentTransaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);
                    }
                }

                fragmentTransaction.replace(R.id.main_content, temp);
                // The FragmentManager back stack grows with each push, but onBackPressed never
                // calls super, so the back key always goes through fragmentStack instead.
                fragmentTransaction.addToBackStack((String) null);
                // commitAllowingStateLoss lets navigation from notifications or callbacks happen
                // even after state has been saved. executePendingTransactions applies the change
                // immediately, so the visibility update acts on the new screen.
                fragmentTransaction.commitAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();

                updateFragmentVisibility(temp);
                isTransitioning = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses plain commit() and does not execute it immediately, unlike the push and pop paths.
     * Nothing happens if the cache has not been created.
     */
    public void removeMapFragment(FragmentManager fragmentManager) {
        if (getMapFragment() != null && fragmentManager != null) {
            TouchableMapFragment mapFragment = getMapFragment();
            fragmentManager.beginTransaction().remove(mapFragment).commit();
        }
    }

    /**
     * initMapCache runs first, so getMapFragment returns the shared instance. That instance is
     * added under tag "map" into the map container, separate from the main content, and the camera
     * is then loaded asynchronously.
     */
    public void showMapFragment(FragmentManager fragmentManager, double latitude, double longitude) {
        initMapCache();

        if (getMapFragment() != null && fragmentManager != null) {
            fragmentManager.beginTransaction().add(R.id.map_container, getMapFragment(), "map").commit();
            loadMap(latitude, longitude);
        }
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public void setPhotoFile(File photoFile) {
        this.photoFile = photoFile;
    }

    /**
     * Replaces the whole history with newStack. Every BaseFragment in the old stack except
     * NewsfeedFragment is unregistered from the bus. The old top is removed and the new top is
     * added under its class name. An empty newStack makes peek() throw EmptyStackException, which
     * is caught and printed after fragmentStack has already been replaced.
     */
    public void setFragmentStack(Stack<Fragment> newStack) {
        try {
            Fragment hiddenFragment = null;

            if (fragmentStack != null) {
                for (Fragment fragment : fragmentStack) {
                    if (fragment instanceof BaseFragment) {
                        if (!(fragment instanceof NewsfeedFragment)) {
                            ((BaseFragment) fragment).unregisterEventBus();
                        }
                    }
                }
            }

            if (fragmentStack != null && !fragmentStack.isEmpty()) {
                hiddenFragment = fragmentStack.peek();
            }

            fragmentStack = newStack;
            Fragment temp = fragmentStack.peek();

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (hiddenFragment != null) {
                fragmentTransaction.remove(hiddenFragment);
            }

            isTransitioning = true;
            fragmentTransaction.add(R.id.main_content, temp, temp.getClass().getName()).addToBackStack((String) null).commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();

            updateFragmentVisibility(temp);
            isTransitioning = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void popFragment(boolean animated) {
        popFragments(animated, 1);
    }

    /**
     * Pops up to count entries but always keeps the root. For example, on [A,B,C,D] with count 2,
     * D and C are popped and B is shown. On [A,B,C] with count 5, C and B are popped, the loop
     * stops at size 1, and A is shown. A count below 1 does nothing.
     */
    public void popFragments(boolean animated, int count) {
        try {
            Fragment hiddenFragment = null;

            if (!isFinishing() && count >= 1) {
                if (!fragmentStack.isEmpty()) {
                    // The old top is remembered to pick the exit animation and to call onReady on
                    // it before it is replaced.
                    hiddenFragment = fragmentStack.peek();
                }

                // With one or zero entries there is nothing to return to, so the else branch
                // finishes the activity.
                if (fragmentStack.size() >= 2) {
                    hideKeyboard();

                    for (int i = count; i > 0; i--) {
                        Fragment tempFragment = fragmentStack.pop();

                        if (tempFragment instanceof BaseFragment) {
                            ((BaseFragment) tempFragment).unregisterEventBus();
                        }

                        // Stops once only the root remains, so the root is never popped.
                        if (fragmentStack.size() < 2) {
                            break;
                        }
                    }

                    Fragment temp = fragmentStack.peek();

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    isTransitioning = true;
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    if (animated) {
                        if (isFullScreenFragment(hiddenFragment)) {
                            // A full-screen screen slides down with no enter animation for the
                            // screen underneath.
                            fragmentTransaction.setCustomAnimations(0, R.anim.slide_down);
                        } else {
                            fragmentTransaction.setCustomAnimations(R.anim.back_slide_in, R.anim.back_slide_out);
                        }
                    }

                    if (hiddenFragment != null) {
                        if (hiddenFragment instanceof BaseFragment) {
                            ((BaseFragment) hiddenFragment).unregisterEventBus();
                            ((BaseFragment) hiddenFragment).onReady();
                        }
                    }

                    fragmentTransaction.replace(R.id.main_content, temp);
                    fragmentTransaction.addToBackStack((String) null);
                    fragmentTransaction.commitAllowingStateLoss();
                    getSupportFragmentManager().executePendingTransactions();

                    updateFragmentVisibility(temp);
                    isTransitioning = false;
                } else {
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the exact runtime class with ==, so subclasses of fragmentClass do not count.
     */
    public boolean hasFragment(Class fragmentClass) {
        boolean found = false;

        if (fragmentStack != null && !fragmentStack.isEmpty()) {
            for (int i = 0; i < fragmentStack.size(); i++) {
                Fragment fragment = fragmentStack.get(i);
                if (fragment != null && fragment.getClass() == fragmentClass) {
                    found = true;
                    break;
                }
            }
        }

        return found;
    }

    /**
     * Counts entries above the nearest match, searching from the top. On [A,B,C]: target A gives
     * count 2 and pops back to A; target C gives count 0, so popFragments does nothing and true is
     * returned. With no match, count equals the size, nothing is popped and false is returned.
     */
    public boolean popToFragment(boolean animated, Class fragmentClass) {
        boolean found = false;
        int count = 0;

        for (int i = fragmentStack.size() - 1; i >= 0; i--) {
            Fragment fragment = fragmentStack.get(i);
            if (fragment != null && fragment.getClass() == fragmentClass) {
                break;
            }

            count++;
        }

        if (count < fragmentStack.size()) {
            popFragments(animated, count);
            found = true;
        }

        return found;
    }

    /**
     * Reuses one PlacesMapFragment instance per activity and updates its search target before each
     * push.
     */
    public void showMap(String searchText, String category) {
        if (mapFragment == null) {
            mapFragment = PlacesMapFragment.newInstance();
        }

        mapFragment.setSearchTarget(searchText, category);
        showFragment(mapFragment);
    }

    public boolean isRootFragment(Fragment fragment) {
        // Compares with equals against index 0, the bottom of the stack.
        return fragment != null && fragmentStack != null && fragmentStack.size() > 0 && fragment.equals(fragmentStack.get(0));
    }

    /**
     * Checks the entry second from the top, which is the screen a single pop would reveal. It
     * needs at least two entries.
     */
    public boolean isPreviousFragment(Class fragmentClass) {
        boolean isPrevious = false;

        if (fragmentStack != null && fragmentStack.size() > 1) {
            Fragment fragment = fragmentStack.get(fragmentStack.size() - 2);
            if (fragment != null && fragment.getClass() == fragmentClass) {
                isPrevious = true;
            }
        }

        return isPrevious;
    }

    public void popCurrentFragment() {
        popFragment(true);
    }

    public void popToRoot() {
        // Pops every entry but the root; for example, size 4 pops 3.
        if (fragmentStack != null && fragmentStack.size() > 1) {
            popFragments(true, fragmentStack.size() - 1);
        }
    }

    public BottomTabBarManager getBottomTabBar() {
        return bottomTabBar;
    }

    public File getPhotoFile() {
        return photoFile;
    }

    /**
     * The tab bar is hidden if any listed class appears anywhere in the stack, not only on top.
     * Each call scans the stack once per listed class.
     */
    public boolean shouldShowTabBar() {
        return !hasFragment(FeedCommentsFragment.class)
                && !hasFragment(GoodiesDetailFragment.class)
                && !hasFragment(FeedLikesFragment.class)
                && !hasFragment(FeedLikesFragment2.class)
                && !hasFragment(MessageComposeFragment.class)
                && !hasFragment(EditMerchantFragment.class)
                && !hasFragment(MessageReplyFragment.class)
                && !hasFragment(MessageViewFragment.class)
                && !hasFragment(ChoosePlaceFragment.class)
                && !hasFragment(RecommendationFragment.class)
                && !hasFragment(ChangePasswordFragment.class)
                && !hasFragment(MerchantPrivacyFragment.class)
                && !hasFragment(PushNotificationSettingsFragment.class)
                && !hasFragment(LinkSocialAccountsFragment.class)
                && !hasFragment(FriendPrivacyFragment.class)
                && !hasFragment(WebPageFragment.class)
                && !hasFragment(PhotoRecommendFragment2.class)
                && !hasFragment(PhotoRecommendFragment.class)
                && !hasFragment(PublicRecommendFragment.class)
                && !hasFragment(MyProfileRecommendFragment.class)
                && !hasFragment(PlaceRecommendFragment.class)
                && !hasFragment(RecommendListFragment.class);
    }

    public boolean isAtRoot() {
        return fragmentStack != null && fragmentStack.size() == 1;
    }

    public LatLng getLocation() {
        return location;
    }

    @Override
    public void onBackPressed() {
        if (!isTransitioning) {
            Fragment fragment = fragmentStack.isEmpty() ? null : fragmentStack.peek();

            if (fragment instanceof BaseFragment) {
                if (((BaseFragment) fragment).isNavigable()) {
                    popFragment(true);
                }
            } else {
                popFragment(true);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application is initialized before the layout is set and any view or singleton is
        // used.
        ZakaApplication.initialize(this);

        setContentView(R.layout.activity_home);

        navigationBar = new NavigationBar(findViewById(R.id.navigation_bar));
        bottomTabBar = (BottomTabBarManager) findViewById(R.id.bottom_tab_bar);
        // The tab bar receives the activity through attach; onDestroy later unregisters it from
        // the bus.
        bottomTabBar.attach(this);

        // Initialize the fragment stack for fragment navigation and custom transitions
        if (fragmentStack == null) {
            fragmentStack = new Stack<>();
        }

        // When restored from saved state, restartApp ends the process, so sync, the OpenEvent,
        // analytics and notification handling below run only on a fresh launch.
        if (savedInstanceState != null) {
            // restart the whole app when recreated from a saved state
            Log.i("info", "********************************** Reset App **********************************");
            restartApp();
        }

        //start Sync
        SyncManager.SHARED.start();

        EventBus.getDefault().post(new OpenEvent());

        //update analytics
        MixpanelTracker.INSTANCE.registerUserProperties(this);

        // A launch from a notification is routed here; onNewIntent handles notifications that
        // arrive while the activity exists.
        if (getIntent().getStringExtra("NotificationTypeID") != null) {
            handleNotificationType(getIntent().getStringExtra("NotificationTypeID"));
        }
    }

    @Override
    protected void onDestroy() {
        // Sync is stopped here, matching the start in onCreate.
        super.onDestroy();

        //stop sync
        SyncManager.SHARED.stop();

        //unregister eventbus
        if (bottomTabBar != null) {
            bottomTabBar.unregisterEventBus();
        }
    }

    /**
     * The EventBus library delivers this on the main thread because of the method name. The first
     * event starts HomeLoadRunnable on a new background thread and requests the categories; later
     * events are ignored.
     */
    public void onEventMainThread(FlagPairEvent event) {
        if (firstLaunch) {
            firstLaunch = false;
            new Thread(new HomeLoadRunnable(this)).start();
            loadData();
        }
    }

    /**
     * A RefreshEvent always logs the user out and returns to the login screen.
     */
    public void onEventMainThread(RefreshEvent event) {
        logout();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before handling, because handleNotificationType reads its id extras
        // from getIntent().
        setIntent(intent);
        String notificationType = intent.getStringExtra("NotificationTypeID");

        if (notificationType != null) {
            handleNotificationType(notificationType);
        }
    }

    @Override
    protected void onPause() {
        // Exceptions from super.onPause are printed and swallowed so the analytics below still
        // run.
        try {
            super.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppEventsLogger.deactivateApp(this);

        // Usage Duration End
        JSONObject data = new JSONObject();

        try {
            // Sends the session id created in the latest onResume, so each "Usage Duration End"
            // pairs with the matching start event.
            data.put("UUID", MixpanelTracker.INSTANCE.getSessionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MixpanelTracker.INSTANCE.track("Usage Duration End", data);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The photo path is restored before super so that it is available to code that runs during
        // restoration.
        if (savedInstanceState != null && savedInstanceState.containsKey("photo_file")) {
            photoFile = new File(savedInstanceState.getString("photo_file"));
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppEventsLogger.activateApp(this);

        // User App Active
        JSONObject data1 = new JSONObject();
        MixpanelTracker.INSTANCE.track("UserAppActive", data1);

        // Usage Duration Start
        JSONObject data2 = new JSONObject();

        try {
            // A new session id is created on every resume, and the start event carries it. For
            // example, resume creates id X, and the following pause reports X.
            MixpanelTracker.INSTANCE.resetSessionId();
            data2.put("UUID", MixpanelTracker.INSTANCE.getSessionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MixpanelTracker.INSTANCE.track("Usage Duration Start", data2);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (photoFile != null) {
            // Saved under "photo_file", the same key that onRestoreInstanceState reads. Nothing is
            // written when no photo file is set.
            outState.putString("photo_file", photoFile.getPath());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
