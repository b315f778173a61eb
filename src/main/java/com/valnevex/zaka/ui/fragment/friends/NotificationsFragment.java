/*
 * Shows the current user's notifications in a paged, pull-to-refresh list and opens the screen
 * that matches a tapped notification. A load runs from startLoad to FetchPageThread,
 * loadNotifications, NotificationsCallback and finally FinishLoadRunnable; the loading flag keeps
 * one request in flight, and offset records where the next page starts. All notifications are
 * marked read when the view is created, and again when it is destroyed unless the HomeActivity
 * still reports a NotificationsFragment. EventBus events trigger a refresh (ShareEvent) or a
 * scroll to the top (SaveEvent); onResume registers for them.
 */
package com.valnevex.zaka.ui.fragment.friends;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.EventBusHolder;
import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.NotificationAdapter;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.CloseEvent;
import com.valnevex.zaka.event.MessageEvent;
import com.valnevex.zaka.event.SaveEvent;
import com.valnevex.zaka.event.ShareEvent;
import com.valnevex.zaka.event.ShowEvent;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.model.Campaign;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Message;
import com.valnevex.zaka.model.NotificationWrapper;
import com.valnevex.zaka.model.PhotoRecommendationObject;
import com.valnevex.zaka.model.Referral;
import com.valnevex.zaka.model.ReferralInProfile;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.ui.fragment.account.EmailVerificationDialog;
import com.valnevex.zaka.ui.fragment.feature.recommend.RecommendListFragment;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceBulletinFragment;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;
import com.valnevex.zaka.ui.fragment.navigation.campaign.GoodiesDetailFragment;
import com.valnevex.zaka.ui.fragment.navigation.messages.MessageViewFragment;
import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.view.container.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class NotificationsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = NotificationsFragment.class.getSimpleName();

    /**
     * Raw item index where the next request starts; loadNotifications sets it to the requested
     * offset and each non-empty page adds its size.
     */
    int offset = 0;
    /**
     * True from startLoad until NotificationsCallback finishes; it keeps a second request from
     * starting.
     */
    boolean loading = false;
    /**
     * Set once a page comes back null or empty; a refresh starts the list over and clears it.
     */
    boolean endOfList;
    /**
     * Set by a ShareEvent; onResume refreshes while it is set, and FinishLoadRunnable clears it.
     */
    boolean refreshPending;
    /**
     * Time of the last accepted list tap, used to ignore taps within one second.
     */
    long lastClickTime = 0L;

    SwipeRefreshLayout swipeRefreshLayout;
    ListView listView;
    /**
     * Backing list shared with the adapter; it is kept across view recreation, so an existing list
     * is redrawn instead of fetched again.
     */
    List<NotificationWrapper> notifications;
    NotificationAdapter adapter;

    /**
     * Captured when the view is created and used when reporting a message as read.
     */
    private int userId;

    private View emailVerifyHeader;
    private boolean initialized;

    public static NotificationsFragment newInstance() {
        NotificationsFragment fragment = new NotificationsFragment();

        return fragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notifications, container, false);
    }

    @Override public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        AnalyticsHelper.sendScreenView(getActivity(), getResources().getString(R.string.google_analytics_notification_screen));
        EventService.getInstance().logEvent(getString(R.string.custom_tracker_notifications), getString(R.string.custom_tracker_view),
                null, null, null, null);

        userId = CurrentSession.CURRENT.getUser().getUserId();

        // The list survives view destruction, so a returning user sees the previous rows without a
        // new request.
        if (notifications == null) {
            notifications = new ArrayList<>();
        }

        listView = (ListView) findViewById2(R.id.dashboard_news_list);
        adapter = new NotificationAdapter(getActivity(), notifications);

        // Users signed in with Facebook or with a verified email never get the header; it is added
        // before setAdapter, which older Android versions require for header views.
        if (!CurrentSession.CURRENT.isLoggedInWithFacebook() && CurrentSession.CURRENT.getUser().getEmailVerified() == 0) {
            addEmailVerifyHeader();
        }

        listView.setAdapter(adapter);
        listView.setOnScrollListener(new FriendListScrollListener(this));
        listView.setOnItemClickListener(new NotificationClickListener(this));
        listView.setEmptyView(findViewById2(R.id.dashboard_news_list_empty));

        ((TextView) findViewById2(R.id.empty_list_title)).setText(R.string.empty_notifications);

        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.i_heart_local));

        // An empty list loads from offset 0; otherwise the existing rows are redrawn after half a
        // second through RefreshAdapterRunnable.
        if (notifications.isEmpty()) {
            startLoad(0);
        } else {
            new Handler().postDelayed(new RefreshAdapterRunnable(this), 500L);
        }

        // Opening the screen clears all notifications on the server and marks the local rows read.
        markAllRead();
    }

    @Override
    public void onDestroy() {
        AnalyticsHelper.sendEndScreen(getActivity(), getResources().getString(R.string.google_analytics_notification_screen));
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the view is gone, and acts only when the host no longer shows this fragment.
        markAllReadIfVisible();
    }

    @Override
    public void setupBackButton(NavigationBar toolbar) {
        super.setupBackButton(toolbar);

        toolbar.getTitleView().setText(R.string.menu_notifications);
        toolbar.getLeftIcon().setVisibility(View.GONE);
    }

    /**
     * Marks the tapped notification read, then routes by its type to a screen, a server fetch, or
     * an alert when the target no longer exists locally.
     */
    void openNotification(NotificationWrapper wrapper) {
        if (!initialized) {
            initialized = true;
        }

        // A CloseEvent is posted only when the row was still unread before this tap.
        if (wrapper.notification.getRead() == 0) {
            de.greenrobot.event.EventBus.getDefault().post(new CloseEvent());
        }

        wrapper.notification.setRead(1);
        adapter.notifyDataSetChanged();

        int type = wrapper.notification.notificationTypeID;

        // Types 7, 8, 11 and 12 fetch one feed item, choosing the id and kind in the order photo,
        // text recommendation, referral; comments show for 7 and 11. With feedPhotoID 0 and
        // textRecommendID 42, id 42 is fetched as TextRecommend.
        if (type == 7 || type == 8) {
            boolean showComments = type == 7;

            fetchFeedItem((wrapper.feedPhotoID > 0) ? wrapper.feedPhotoID : (wrapper.textRecommendID > 0) ? wrapper.textRecommendID : wrapper.getReferralId(), wrapper.feedPhotoID > 0 ? "Image" : wrapper.textRecommendID > 0 ? "TextRecommend" : "Referral", showComments);

        } else if (type == 11 || type == 12) {
            fetchFeedItem((wrapper.feedPhotoID > 0) ? wrapper.feedPhotoID : (wrapper.textRecommendID > 0) ? wrapper.textRecommendID : wrapper.getReferralId(), wrapper.feedPhotoID > 0 ? "Image" : wrapper.textRecommendID > 0 ? "TextRecommend" : "Referral", type == 11);

        } else if (type == 1) {
            Friend friend = AppDatabase.DB.getFriendByUserId(wrapper.getFromUserId());
            if (friend != null) {
                ((HomeActivity) getActivity()).showFragment(FriendProfileFragment.newInstance(friend));
            }
        } else if (type == 6) {
            // The friend is looked up by customer id as a string; when none is found locally, the
            // profile is fetched from the server.
            Friend friend = AppDatabase.DB.getActiveFriendByCustomerId(wrapper.getFromUserId()+"");
            if (friend != null) {
                ((HomeActivity) getActivity()).showFragment(FriendProfileFragment.newInstance(friend));
            } else {
                loadFriend(wrapper.getFromUserId());
            }
        } else if (type == 3) {
            // A grouped referral posts a ShowEvent instead of opening a single referral.
            if (wrapper.referralCount > 1) {
                de.greenrobot.event.EventBus.getDefault().post(new ShowEvent());
            } else {
                Referral referral = AppDatabase.DB.getReferralById(wrapper.getReferralId());
                if (referral == null) {
                    showAlert(null, getString(R.string.notification_referral_deleted));
                } else {
                    // Only an unread referral is reported; status 1 makes MarkReadCallback store
                    // it locally as READ.
                    if (referral.getStatus().get(0).equals("UNREAD")) {
                        markReferralRead(referral, 1);
                    }

                    // The referral is wrapped as a single Referral item so RecommendListFragment
                    // can show it like a feed entry, starting at index 0.
                    ArrayList<PhotoRecommendationObject> profileItems = new ArrayList<PhotoRecommendationObject>();
                    PhotoRecommendationObject referralItem = new PhotoRecommendationObject();
                    referralItem.setType("Referral");
                    ReferralInProfile profileReferral = referral.convertToProfileReferral();
                    referralItem.setReferralInProfile(profileReferral);
                    referralItem.setCreatedAt(profileReferral.getCreatedAt());
                    referralItem.setUpdatedAt(profileReferral.getUpdatedAt());
                    profileItems.add(referralItem);
                    RecommendListFragment fragment = RecommendListFragment.create(EventBusHolder.NONE, profileItems, 0, referral.getRefererCustomerID(), referral.getRefererName(), 0);
                    ((HomeActivity) getActivity()).showFragment(fragment);
                }
            }
        } else if (type == 4) {
            // Same path as a single type 3 referral, with no grouped case.
            Referral referral = AppDatabase.DB.getReferralById(wrapper.getReferralId());
            if (referral == null) {
                showAlert(null, getString(R.string.notification_referral_deleted));
            } else {
                if (referral.getStatus().get(0).equals("UNREAD")) {
                    markReferralRead(referral, 1);
                }

                ArrayList<PhotoRecommendationObject> profileItems = new ArrayList<PhotoRecommendationObject>();
                PhotoRecommendationObject referralItem = new PhotoRecommendationObject();
                referralItem.setType("Referral");
                ReferralInProfile profileReferral = referral.convertToProfileReferral();
                referralItem.setReferralInProfile(profileReferral);
                referralItem.setCreatedAt(profileReferral.getCreatedAt());
                referralItem.setUpdatedAt(profileReferral.getUpdatedAt());
                profileItems.add(referralItem);
                RecommendListFragment fragment = RecommendListFragment.create(EventBusHolder.NONE, profileItems, 0, referral.getRefererCustomerID(), referral.getRefererName(), 0);
                ((HomeActivity) getActivity()).showFragment(fragment);
            }

        } else if (type == 2) {
            Message message = AppDatabase.DB.getMessageById(wrapper.getMessageId());
            if (message == null) {
                showAlert(null, getString(R.string.notification_message_deleted));
            } else {
                // The message is marked read and saved locally before the server update, whose
                // reply is ignored.
                message.setToUserRead(1);
                AppDatabase.DB.saveMessage(message);
                int receiptId = message.getMessageID();
                PlaceApi.updateMessageState(userId, receiptId, 1, new EmptyCallback(this));
                de.greenrobot.event.EventBus.getDefault().post(new MessageEvent(message));
                de.greenrobot.event.EventBus.getDefault().post(new CloseEvent());
                ((HomeActivity) getActivity()).showFragment(MessageViewFragment.newInstance(message));
            }
        } else if (type == 10) {
            ((HomeActivity) getActivity()).showFragment(PlaceBulletinFragment.newInstance(wrapper.getFromUserId()));
        } else if (type == 9) {
            // Nothing happens without a positive campaign id; a campaign that is missing or not
            // valid on the current date shows the expired alert.
            if (wrapper.campaignID > 0){
                Campaign campaign = AppDatabase.DB.getCampaignById(wrapper.campaignID);
                if(campaign != null && campaign.isValidDate()) {
                    ((HomeActivity) getActivity()).showFragment(GoodiesDetailFragment.newInstance(campaign, true));
                } else {
                    showAlert(null, getString(R.string.notification_campaign_expired));
                }
            }
        }
    }

    /**
     * The status also becomes the MarkReadCallback type, so 1 triggers the local READ update.
     */
    private void markReferralRead(Referral referral, int status) {
        PlaceApi.updateReferral(CurrentSession.CURRENT.getUser().getUserId(), referral.getReferralID(), status, ((HomeActivity) getActivity()).getLocation(), new MarkReadCallback(this, status, referral));
    }

    /**
     * Shows the loading indicator; ReferralFeedCallback hides it on failure and ShowFeedRunnable
     * on success.
     */
    private void fetchFeedItem(int id, String type, boolean showComments) {
        showDefaultLoading();
        PlaceApi.getImageOrRecommendSingle(id, type, new ReferralFeedCallback(this, showComments));
    }

    /**
     * Runs on FetchPageThread; the value named a page is a raw item offset, and each request asks
     * for 15 items from it.
     */
    final void loadNotifications(int pageToLoad) {
        offset = pageToLoad;
        List<NotificationWrapper> result = new ArrayList<>();
        ApiRequests.getCustomerNotifications(new NotificationsCallback(this, result, pageToLoad), CurrentSession.CURRENT.getUser().getUserId(), offset, 15L);
    }

    @Override
    public void onRefresh() {
        // Clearing endOfList lets scrolling request pages again once the list restarts from offset
        // 0.
        endOfList = false;
        startLoad(0);
    }

    /**
     * Synchronized so the check and set of loading happen together for concurrent callers; a
     * rejected call still stops the refresh spinner.
     */
    final synchronized void startLoad(int pageIndex) {

        if (loading) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            return;
        }
        loading = true;

        // When the inherited showDialogsOnError flag is set, it is cleared and the loading
        // indicator is shown for this load.
        if (showDialogsOnError) {
            showDialogsOnError = false;
            showDefaultLoading();
        }

        new FetchPageThread(this, pageIndex).start();
    }

    public void loadFriend(int customerId) {
        showDefaultLoading();
        ApiRequests.getPublicUserProfile(customerId, new FriendCallback(this));
    }

    /**
     * Builds the header once from the notification row layout and reuses it later; it is attached
     * only when the list has no header, so repeated calls never add it twice.
     */
    private void addEmailVerifyHeader() {
        if (emailVerifyHeader == null) {
            emailVerifyHeader = getActivity().getLayoutInflater().inflate(R.layout.notifications_list_item, listView, false);
            ImageView avatar = (ImageView) emailVerifyHeader.findViewById(R.id.notification_item_avatar);
            TextView name = (TextView) emailVerifyHeader.findViewById(R.id.notification_item_name);
            TextView datetime = (TextView) emailVerifyHeader.findViewById(R.id.notification_item_datetime);
            ImageView badge = (ImageView) emailVerifyHeader.findViewById(R.id.notification_type);

            datetime.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));
            name.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));

            name.setText(getString(R.string.email_not_verify_title));
            datetime.setText(getString(R.string.email_not_verify_hint));

            // The avatar is cropped to a 56 dp square and decoded as RGB_565.
            Picasso.with(getActivity()).load(R.drawable.ihl_avatar_email)
                    .placeholder(R.drawable.ihl_avatar_email).resize(ScreenUtils.dpToPx(getActivity(), 56), ScreenUtils.dpToPx(getActivity(), 56)).centerCrop().config(Bitmap.Config.RGB_565).into(avatar);
            badge.setImageResource(R.drawable.ic_zaka_badge_email);

            emailVerifyHeader.setOnClickListener(new EmailVerifyClickListener(this));
        }

        if (listView.getHeaderViewsCount() == 0) {
            listView.addHeaderView(emailVerifyHeader);
        }
    }

    /**
     * Removes the cached header by reference; the count check skips the call when no header is
     * attached.
     */
    final void removeEmailVerifyHeader() {
        if (listView.getHeaderViewsCount() > 0) {
            listView.removeHeaderView(emailVerifyHeader);
        }
    }

    final void showEmailVerifyDialog() {
        // Any exception from creating or showing the dialog is printed instead of reaching the
        // click handler.
        try {
            EmailVerificationDialog verificationFragment = new EmailVerificationDialog();
            verificationFragment.show(getFragmentManager(), "email.verification");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the host is missing, is not a HomeActivity, or no longer reports a
     * NotificationsFragment, then does the same work as markAllRead.
     */
    private void markAllReadIfVisible() {
        if (attachedActivity == null || !(attachedActivity instanceof HomeActivity) || !((HomeActivity) attachedActivity).hasFragment(NotificationsFragment.class)) {
            PlaceApi.clearNotifications(null);

            if (notifications != null) {
                for (NotificationWrapper notification : notifications) {
                    notification.notification.setRead(1);
                }
            }

            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }

            de.greenrobot.event.EventBus.getDefault().post(new CloseEvent());
        }
    }

    /**
     * Clears notifications on the server with no callback, marks every loaded row read, redraws
     * the list and posts a CloseEvent.
     */
    private void markAllRead() {
        PlaceApi.clearNotifications(null);

        if (notifications != null) {
            for (NotificationWrapper notification : notifications) {
                notification.notification.setRead(1);
            }
        }

        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }

        de.greenrobot.event.EventBus.getDefault().post(new CloseEvent());
    }

    /**
     * The override has no body, so calls to it leave the EventBus registration made in onResume in
     * place.
     */
    @Override
    public void unregisterEventBus() {
    }

    /**
     * listView is null before the view exists, so the event is ignored then; the scroll is queued
     * on the list itself.
     */
    public void onEventMainThread(SaveEvent event) {
        if (listView != null) {
            listView.post(new ClampScrollRunnable(this));
        }
    }

    /**
     * Flags a refresh and runs it at once; the flag stays set until a page finishes or onResume
     * refreshes again.
     */
    public void onEventMainThread(ShareEvent event) {
        this.refreshPending = true;
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Guarded because onResume runs each time the fragment returns, and registering the same
        // subscriber twice makes EventBus throw.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }

        if (refreshPending) {
            onRefresh();
            refreshPending = false;
        }
    }
}
