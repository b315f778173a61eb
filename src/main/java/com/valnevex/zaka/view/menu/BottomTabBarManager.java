package com.valnevex.zaka.view.menu;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.BlurEvent;
import com.valnevex.zaka.event.CountEvent;
import com.valnevex.zaka.event.FinishEvent;
import com.valnevex.zaka.event.FlagPairEvent;
import com.valnevex.zaka.event.FocusEvent;
import com.valnevex.zaka.event.HideEvent;
import com.valnevex.zaka.event.PauseEvent;
import com.valnevex.zaka.event.PullEvent;
import com.valnevex.zaka.event.ReloadEvent;
import com.valnevex.zaka.event.SaveEvent;
import com.valnevex.zaka.event.SearchEvent;
import com.valnevex.zaka.event.ShowEvent;
import com.valnevex.zaka.event.SkipEvent;
import com.valnevex.zaka.event.StartEvent;
import com.valnevex.zaka.event.VerifyEvent;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.maps.SuggestionLandingFragment;
import com.valnevex.zaka.ui.fragment.feature.place.PlacesAndGoodiesFragment;
import com.valnevex.zaka.ui.fragment.feature.profile.MyProfileFragment;
import com.valnevex.zaka.ui.fragment.friends.NotificationsFragment;
import com.valnevex.zaka.ui.fragment.navigation.camera.CameraFragment;
import com.valnevex.zaka.ui.fragment.navigation.newsfeed.NewsfeedFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import de.greenrobot.event.EventBus;

/**
 * The Home screen's tab bar. Each tab keeps its own fragment stack, and selecting a tab hands that
 * stack to HomeActivity.setFragmentStack. Tapping the selected tab again goes back to its root, or
 * scrolls the root's list to the top (SaveEvent) when it is already there.
 */
public class BottomTabBarManager extends LinearLayout implements View.OnClickListener {

    public static final int TAB_NEWSFEED = 0;
    public static final int TAB_PLACES = 1;
    public static final int TAB_CAMERA = 2;
    public static final int TAB_NOTIFICATIONS = 3;
    public static final int TAB_PROFILE = 4;

    private final View[] tabs = new View[5];
    private final List<Stack<Fragment>> stacks = new ArrayList<>();
    private TextView newsfeedBadge;
    private TextView placesBadge;
    private TextView notificationsBadge;
    private HomeActivity activity;
    private int currentTab = -1;
    /**
     * An add-place response kept for the newsfeed, which takes it once in onResume.
     */
    private Object pendingPlace;

    public BottomTabBarManager(Context context) {
        this(context, null);
    }

    public BottomTabBarManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.bottom_tab_bar, this, true);

        tabs[TAB_NEWSFEED] = findViewById(R.id.tab_newsfeed);
        tabs[TAB_PLACES] = findViewById(R.id.tab_places);
        tabs[TAB_CAMERA] = findViewById(R.id.tab_camera);
        tabs[TAB_NOTIFICATIONS] = findViewById(R.id.tab_notifications);
        tabs[TAB_PROFILE] = findViewById(R.id.tab_profile);
        for (View tab : tabs) {
            tab.setOnClickListener(this);
        }
        newsfeedBadge = (TextView) findViewById(R.id.tab_newsfeed_badge);
        placesBadge = (TextView) findViewById(R.id.tab_places_badge);
        notificationsBadge = (TextView) findViewById(R.id.tab_notifications_badge);
    }

    /**
     * Builds one stack per tab and shows the newsfeed.
     */
    public void attach(HomeActivity activity) {
        this.activity = activity;
        stacks.clear();
        for (int i = 0; i < tabs.length; i++) {
            stacks.add(new Stack<Fragment>());
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        updateBadges();
        selectTab(TAB_NEWSFEED);
    }

    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Returns the pending add-place response once, then forgets it.
     */
    public Object getPendingPlace() {
        Object place = pendingPlace;
        pendingPlace = null;
        return place;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private void pushRoot(int index, Stack<Fragment> stack) {
        switch (index) {
            case TAB_NEWSFEED:
                stack.push(NewsfeedFragment.newInstance());
                break;
            case TAB_PLACES:
                stack.push(PlacesAndGoodiesFragment.newInstance());
                break;
            case TAB_CAMERA:
                stack.push(CameraFragment.newInstance());
                break;
            case TAB_NOTIFICATIONS:
                stack.push(NotificationsFragment.newInstance());
                break;
            default:
                stack.push(MyProfileFragment.newInstance());
                break;
        }
    }

    /**
     * Shows the tab's stack. A stack that was emptied (HomeActivity clears the current one before
     * opening a notification) gets a new root first.
     */
    public void selectTab(int index) {
        Stack<Fragment> stack = stacks.get(index);
        boolean rebuilt = stack.isEmpty();
        if (rebuilt) {
            pushRoot(index, stack);
        }

        if (index != currentTab || rebuilt) {
            currentTab = index;
            for (int i = 0; i < tabs.length; i++) {
                tabs[i].setSelected(i == index);
            }

            activity.setFragmentStack(stack);
            // The Alerts list marks its notifications read as it opens.
            if (index == TAB_NOTIFICATIONS) {
                showNotificationsBadge(0);
            }
            // The place lists reload whenever the shown stack changes.
            EventBus.getDefault().post(new FinishEvent());
        }
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == view) {
                if (i != currentTab) {
                    selectTab(i);
                } else if (!activity.isAtRoot()) {
                    activity.popToRoot();
                } else {
                    EventBus.getDefault().post(new SaveEvent());
                    if (i == TAB_NEWSFEED) {
                        // At the top of the feed there are no new posts left to point at.
                        EventBus.getDefault().post(new CountEvent(0));
                    }
                }
                break;
            }
        }
    }

    private void showBadge(TextView badge, int count) {
        if (count > 0) {
            badge.setText(String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    private void updateMessagesBadge() {
        try {
            int count = AppDatabase.DB.countUnreadMessages();
            if (CurrentSession.CURRENT.getUser() != null) {
                count += AppDatabase.DB.countUnreadReferrals(CurrentSession.CURRENT.getUser().getUserId());
            }
            showBadge(newsfeedBadge, count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateGoodiesBadge() {
        try {
            showBadge(placesBadge, AppDatabase.DB.countActiveDeals());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showNotificationsBadge(int count) {
        showBadge(notificationsBadge, count);
    }

    private void updateBadges() {
        updateMessagesBadge();
        updateGoodiesBadge();
    }

    /**
     * Messages and referrals (they live under the newsfeed's message center).
     */
    public void onEventMainThread(ShowEvent event) {
        selectTab(TAB_NEWSFEED);
    }

    /**
     * Goodies.
     */
    public void onEventMainThread(HideEvent event) {
        selectTab(TAB_PLACES);
    }

    /**
     * Recommendations and referrals opened from a notification.
     */
    public void onEventMainThread(FocusEvent event) {
        selectTab(TAB_NOTIFICATIONS);
    }

    /**
     * A friend's profile opened from a notification.
     */
    public void onEventMainThread(PullEvent event) {
        selectTab(TAB_NOTIFICATIONS);
    }

    /**
     * The user's own referrals and other users' profiles.
     */
    public void onEventMainThread(BlurEvent event) {
        selectTab(TAB_PROFILE);
    }

    /**
     * Place search: the places tab, back to its search landing or with a new one on top.
     */
    public void onEventMainThread(PauseEvent event) {
        selectTab(TAB_PLACES);
        if (!activity.popToFragment(true, SuggestionLandingFragment.class)) {
            activity.showFragment(SuggestionLandingFragment.newInstance());
        }
    }

    /**
     * A sync brought new messages or referrals.
     */
    public void onEventMainThread(StartEvent event) {
        updateMessagesBadge();
    }

    /**
     * A sync brought new goodies.
     */
    public void onEventMainThread(SkipEvent event) {
        updateGoodiesBadge();
    }

    /**
     * A sync ended: the count of new feed posts goes to the newsfeed's new-post button.
     */
    public void onEventMainThread(FlagPairEvent event) {
        PlaceApi.getNewsfeedBadgeCount(new BadgeCountCallback(this, false));
    }

    /**
     * A sync brought notifications: the unread ones are counted on the Alerts tab.
     */
    public void onEventMainThread(SearchEvent event) {
        PlaceApi.getNotificationBadgeCount(new BadgeCountCallback(this, true));
    }

    /**
     * A message or referral was read.
     */
    public void onEventMainThread(ReloadEvent event) {
        updateMessagesBadge();
    }

    /**
     * A goodie's status changed.
     */
    public void onEventMainThread(VerifyEvent event) {
        updateGoodiesBadge();
    }
}
