/*
 * Lists the local inbox rows fetched with the false flag in pages of 15, with pull-to-refresh and
 * load-more on scroll. loadMessages starts LoadMessagesRunnable on a new thread, and
 * ShowLoadedMessagesRunnable applies the page on the UI side and clears loading. offset, loading,
 * endReached and refreshPending are shared with those runnables. Row actions go to the server: a
 * SelectionEvent sends a message state change handled by MessageActionCallback, and an
 * IndexedReferralAddEvent sends a referral update handled by ReferralDeleteCallback. Other events
 * open the view, reply or recommend screens.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valnevex.zaka.EventBusHolder;
import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.MessageAdapter;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.IndexedMessageReadEvent;
import com.valnevex.zaka.event.IndexedReferralAddEvent;
import com.valnevex.zaka.event.IndexedReferralChangeEvent;
import com.valnevex.zaka.event.MessageDeletedEvent;
import com.valnevex.zaka.event.MessageReceivedEvent;
import com.valnevex.zaka.event.SelectionEvent;
import com.valnevex.zaka.model.Message;
import com.valnevex.zaka.model.MessageObject;
import com.valnevex.zaka.model.PhotoRecommendationObject;
import com.valnevex.zaka.model.Referral;
import com.valnevex.zaka.model.ReferralInProfile;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.ui.fragment.feature.recommend.RecommendListFragment;
import com.valnevex.zaka.view.LoadMoreScrollListener;
import com.valnevex.zaka.view.OnLoadMoreListener;
import com.valnevex.zaka.view.container.EmptyStateView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MessageListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    private static String TAG = MessagesFragment.class.getName();

    /**
     * The adapter is built over this same list, so runnables mutate it and call
     * notifyDataSetChanged; rows are Message or Referral objects, cast by position.
     */
    List<MessageObject> messages;

    SwipeRefreshLayout refreshLayout;
    MessageAdapter adapter;

    EmptyStateView emptyView;

    /**
     * loading allows one page load at a time. endReached is set when a page comes back empty.
     * offset counts the rows loaded so far. refreshPending holds a refresh asked for during a load.
     */
    boolean loading = false;
    boolean endReached = false;
    int offset = 0;
    boolean refreshPending = false;

    private ListView listView;

    public static MessageListFragment newInstance() {
        return new MessageListFragment();
    }

    /**
     * The row at position must be a Message. Action 1 runs without a spinner, matching
     * MessageActionCallback, which shows no alert for that action.
     */
    private void updateMessageStatus(final int position, final int action) {
        if(action != 1)
            showDefaultLoading();

        final int fromUserId = CurrentSession.CURRENT.getUser().getUserId();
        final int messageId = ((Message) messages.get(position)).getMessageID();
        PlaceApi.updateMessageState(fromUserId, messageId, action, new MessageActionCallback(this, action, position, messageId));
    }

    /**
     * Called from ReferralDeleteCallback with the position captured at request time; only the
     * upper bound is checked, so a list that shrank since the request skips the removal.
     */
    final void removeReferral(final int position) {
        if (position < messages.size()) {
            final int referralId = ((Referral) messages.get(position)).getReferralID();
            AppDatabase.DB.deleteReferral(referralId);
            messages.remove(position);

            runIfAdded(new RemovedReferralRunnable(this));
        }
    }

    /**
     * The row at position must be a Referral and the activity a HomeActivity, whose location is
     * sent with the update.
     */
    private void deleteReferral(final int position, final int actionId) {
        if (actionId != 1)
            showDefaultLoading();

        PlaceApi.updateReferral(CurrentSession.CURRENT.getUser().getUserId(),
                ((Referral) messages.get(position)).getReferralID(),
                actionId,
                ((HomeActivity)getActivity()).getLocation(),
                new ReferralDeleteCallback(this, actionId, position));

    }

    /**
     * Runs through runIfAdded, so nothing happens once the fragment is detached.
     */
    final void updateEmptyState() {
        runIfAdded(new UpdateOutboxEmptyStateRunnable(this));
    }

    /* SwipeRefreshLayout.OnRefreshListener overrides */
    @Override
    public void onRefresh() {
        // A running load would append to the reset paging, so the refresh waits for it and runs
        // when ShowLoadedMessagesRunnable has shown that load.
        if (loading) {
            refreshPending = true;
            return;
        }
        // Resets paging so the next load fetches from the first row and LoadMessagesRunnable marks
        // it as a reset.
        offset = 0;
        endReached = false;
        this.loadMessages();
    }

    /* End SwipeRefreshLayout.OnRefreshListener */

    public synchronized void loadMessages() {
        // Synchronized with the loading flag so two calls cannot start two threads; a true
        // endReached blocks load-more until onRefresh clears it.
        if (!loading && !endReached) {
            loading = true;
            final Thread thread = new Thread(new LoadMessagesRunnable(this));
            thread.start();
        }
    }

    /* OnLoadMoreListener CALLBACKS */
    @Override
    public void onLoadMore() {
        loadMessages();
    }
    /* End OnLoadMoreListener */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns no view when there is no container to attach to.
        return container == null ? null : inflater.inflate(R.layout.fragment_messages, container, false);
    }

    @Override
    public void onDestroyView() {
        // Make sure the event bus is unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        AnalyticsHelper.sendEndScreen(getActivity(), getResources().getString(R.string.google_analytics_messages_outbox_screen));

        super.onDestroyView();
    }

    /* REFERRAL EVENTS */
    public void onEventMainThread(final IndexedReferralAddEvent event) {
        // Action 5 is the one ReferralDeleteCallback acts on: its success removes the row and the
        // local referral.
        deleteReferral(event.index, 5);
    }
    /* END REFERRAL EVENTS */

    /* MESSAGE EVENTS */
    public void onEventMainThread(final SelectionEvent event) {
        // Action 3 goes down MessageActionCallback's non-read path, which removes the row and
        // deletes it locally on success.
        updateMessageStatus(event.selected, 3);

        // With fewer than 10 rows the next page is requested to top up the list; endReached or a
        // running load makes it a no-op.
        if (messages.size() < 10)
            onLoadMore();
    }

    public void onEventMainThread(final IndexedMessageReadEvent event) {
            ((HomeActivity) getActivity()).showFragment(MessageViewFragment.newInstance(event.message));
    }

    /* END MESSAGE */

    public void onEventMainThread(final IndexedReferralChangeEvent event) {

        // The recommend screen takes a list, so the one referral is wrapped as a single Referral
        // card with its created and updated times.
        ArrayList<PhotoRecommendationObject> list = new ArrayList<PhotoRecommendationObject>();


        PhotoRecommendationObject card = new PhotoRecommendationObject();
        card.setType("Referral");

        ReferralInProfile rip = event.referral.convertToProfileReferral();
        card.setReferralInProfile(rip);

        card.setCreatedAt(rip.getCreatedAt());
        card.setUpdatedAt(rip.getUpdatedAt());
        list.add(card);

        //go to recommend list
        RecommendListFragment fragment = RecommendListFragment.create(
                EventBusHolder.NONE, list,
                0, event.referral.getRefererCustomerID(), event.referral.getRefererName(), 0);

        // The activity check stops a cast on null when the event arrives after the fragment left
        // its activity.
        if(getActivity() != null)
            ((HomeActivity) getActivity()).showFragment(fragment);
    }

    public void onEventMainThread(final MessageDeletedEvent event) {
        ((HomeActivity) getActivity()).showFragment(MessageReplyFragment.newInstance(event.message));
    }

    /**
     * Restarts from the first page, after the load that is running, if any.
     */
    public void onEventMainThread(final MessageReceivedEvent event) {
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The check keeps a second onResume from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        hideKeyboard();

        emptyView = new EmptyStateView(view.findViewById(R.id.empty_list_view), R.string.empty_messages);
        emptyView.hide();

        // An existing list is kept across view rebuilds; onRefresh below clears it on the UI side
        // when the first page arrives.
        if (messages == null)
            messages = new ArrayList<>();

        listView = (ListView) view.findViewById(R.id.message_list);
        // The false argument matches the false flag LoadMessagesRunnable passes to getInboxItems.
        adapter = new MessageAdapter(getActivity(), messages, false);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new LoadMoreScrollListener(this));

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.i_heart_local));
        // Every new view restarts from the first page: a reply sent while the view was gone
        // posted its MessageReceivedEvent to no one.
        onRefresh();
    }


}
