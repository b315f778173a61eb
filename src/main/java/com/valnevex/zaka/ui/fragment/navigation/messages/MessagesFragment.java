/*
 * Inbox tab that shows messages and referrals together as one list of MessageObject rows. EventBus
 * events drive it: row events send state changes through PlaceApi, and each reply reaches a
 * callback class. That class updates AppDatabase and the messages list, then posts UI work back
 * through runIfAdded runnables. Paging uses the loading, exhausted and offset fields, and
 * loadMessages starts RefreshMessagesRunnable on a new thread. The fragment subscribes to events
 * in onResume and unsubscribes in onDestroyView.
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
import com.valnevex.zaka.VendorType;
import com.valnevex.zaka.adapter.MessageAdapter;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.IndexedMessageEvent;
import com.valnevex.zaka.event.IndexedReferralEvent;
import com.valnevex.zaka.event.IndexedReferralRemoveEvent;
import com.valnevex.zaka.event.IndexedReferralUpdateEvent;
import com.valnevex.zaka.event.MerchantLoadedEvent;
import com.valnevex.zaka.event.MessageEvent;
import com.valnevex.zaka.event.MessageSentEvent;
import com.valnevex.zaka.event.PositionEvent;
import com.valnevex.zaka.event.ReferralEvent;
import com.valnevex.zaka.event.StartEvent;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.Message;
import com.valnevex.zaka.model.MessageObject;
import com.valnevex.zaka.model.NonMerchant;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class MessagesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
		OnLoadMoreListener {

	private static String		TAG				= MessagesFragment.class
			.getName();
	/**
	 * Holds Message and Referral rows. Callbacks add and remove entries here, then call
	 * notifyDataSetChanged on the adapter built over this list in onViewCreated.
	 */
	List<MessageObject>	messages;
	MessageAdapter		adapter;

	private ListView			listView;
	SwipeRefreshLayout			swipeRefreshLayout;
	EmptyStateView				emptyListView;

	/**
	 * Set by loadMessages before a load thread starts. While it is true, loadMessages does nothing
	 * and onRefresh defers itself.
	 */
	boolean						loading			= false;
	/**
	 * While true, loadMessages starts nothing. onRefresh clears it and sets offset back to 0, so
	 * paging restarts from the first page.
	 */
	boolean						exhausted		= false;
	int							offset			= 0;
	/** A refresh asked for during a load; it runs when that load has been shown. */
	boolean						refreshPending	= false;

	/**
	 * Time of the last success dialog, read and set by SuccessDialogRunnable. Because it starts at
	 * 0, the first dialog always passes the throttle.
	 */
	long						lastToastTime	= 0l;

	/**
	 * isMerchant is true only when the vendor type string equals VendorType.Merchant, so any other
	 * type goes to the server as an import. VendorAddCallback then clears the local copy of the
	 * place.
	 */
	void addVendor(final Referral referral) {
		final boolean isMerchant = referral.getVendorType().equals(
				VendorType.Merchant.toString());
		PlaceApi.removeMerchantOrImport(CurrentSession.CURRENT.getUser().getUserId(),
				referral.getVendorID(), isMerchant,
				new VendorAddCallback(this, isMerchant, referral));
	}

	/**
	 * An Import vendor is stored as an active NonMerchant, and a Merchant is stored as an active
	 * Merchant with notifications turned on. Any other vendor type saves nothing and shows no
	 * dialog, yet the referral is still marked ACCEPTED below.
	 */
	void acceptReferral(final Referral referral, final JSONObject data) {
		if (referral.getVendorType().equals(VendorType.Import.toString())) {
			final NonMerchant nonMerchant = new NonMerchant(data);
			nonMerchant.setActive(true);
			AppDatabase.DB.saveNonMerchant(nonMerchant);
			showSuccessDialog("Place Added!");
		} else if (referral.getVendorType().equals(
				VendorType.Merchant.toString())) {
			final Merchant merchant = new Merchant(data);
			merchant.setActive(true);
			AppDatabase.DB.saveMerchant(merchant);
			updateFollowing(true, merchant);
			showSuccessDialog("Place Added!");
		}
		// Status is a one-element list, the shape the event handlers read with get(0).
		final List<String> status = new ArrayList<String>();
		status.add("ACCEPTED");
		referral.setStatus(status);
		AppDatabase.DB.setReferralStatusByVendor(referral.getVendorID(), status);
		runIfAdded(new MessagesRefreshRunnable(this));
	}

	private void updateFollowing(final boolean notification,
			final Merchant merchant) {
		// The flag is stored locally before the request. Since EmptyCallback ignores the reply,
		// the local value stays set even if the server call fails.
		merchant.setFollowingNotification(notification ? 1 : 0);
		AppDatabase.DB.saveMerchant(merchant);
		PlaceApi.followNotifications(CurrentSession.CURRENT.getUser().getUserId(),
				merchant.getMerchantID(), notification, new EmptyCallback(this));
		EventBus.getDefault().post(new MerchantLoadedEvent(merchant));
	}

	public static MessagesFragment newInstance() {
		final MessagesFragment fragment = new MessagesFragment();
		return fragment;
	}

	/**
	 * Action 1 marks the row read without the loading overlay; other actions show it. The row at
	 * this position must be a Message because it is cast unchecked. The ID is taken now so the
	 * callback updates the matching database row.
	 */
	private void updateMessage(int position, int action) {
		if (action != 1) {
			showDefaultLoading();
		}

		final int userId = CurrentSession.CURRENT.getUser().getUserId();
		final Message message = (Message) messages.get(position);
		int messageId = message.getMessageID();
		PlaceApi.updateMessageState(userId, messageId, action,
				new MessageActionCallback2(this, action, position, messageId));
	}

	/**
	 * Runs after the server has accepted action 5. RefreshDoneRunnable both redraws the list and
	 * stops the pull-to-refresh spinner.
	 */
	void deleteReferral(final Referral referral) {
		AppDatabase.DB.deleteReferral(referral.getReferralID());
		messages.remove(referral);
		runIfAdded(new RefreshDoneRunnable(this));
	}

	/**
	 * SuccessDialogRunnable throttles the display, and the text "Dismissed!" selects the decline
	 * dialog.
	 */
	void showSuccessDialog(String message) {
		runIfAdded(new SuccessDialogRunnable(this, message));
	}

	/**
	 * Positions outside the list are ignored. ReferralActionCallback handles action 1 as mark
	 * read, 2 as accept, 3 as passing the vendor to addVendor and 5 as delete. The loading overlay
	 * is skipped for action 1, and the activity must be a HomeActivity to supply the location sent
	 * with the request.
	 */
	private void updateReferral(int position, int action) {
		if (position >= 0 && position < messages.size()) {
			final Referral referral = (Referral) messages.get(position);
			if (referral != null) {
				if (action != 1) {
					showDefaultLoading();
				}

				final int userId = CurrentSession.CURRENT.getUser().getUserId();
				PlaceApi.updateReferral(userId, referral.getReferralID(),
						action,
						((HomeActivity) getActivity()).getLocation(),
						new ReferralActionCallback(this, action, referral));
			}
		}
	}

	/**
	 * Called once from onViewCreated and again after list changes, so the empty-state view follows
	 * the list contents.
	 */
	final void notifyAdapter() {
		runIfAdded(new UpdateEmptyStateRunnable(this));
	}

	@Override
	public void onRefresh() {
		// A running load would append to the reset paging, so the refresh waits for it and runs
		// when ShowRefreshedMessagesRunnable has shown that load.
		if (loading) {
			refreshPending = true;
			return;
		}
		offset = 0;
		exhausted = false;
		loadMessages();
	}

	/**
	 * Synchronized so that checking and setting loading happen as one step. A scroll and a refresh
	 * therefore cannot both start a load thread.
	 */
	public synchronized void loadMessages() {
		if (!loading && !exhausted) {
			loading = true;
			new Thread(new RefreshMessagesRunnable(this)).start();
		}
	}

	@Override
	public void onLoadMore() {
		loadMessages();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no parent container there is nowhere to attach the list, so no view is inflated.
		if (container == null) {
			return null;
		}
		return inflater.inflate(R.layout.fragment_messages, container, false);
	}

	@Override
	public void onDestroyView() {
		// The check is needed because registration happens in onResume, which may never have run
		// before the view is destroyed.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		// Reports the end of the inbox screen to analytics.
		AnalyticsHelper.sendEndScreen(
				getActivity(),
				getResources().getString(
						R.string.google_analytics_messages_inbox_screen));
		super.onDestroyView();
	}

	/**
	 * EVENT LISTENER TO LOAD DATA MODEL
	 */
	public void onEventMainThread(MessageEvent event) {
		// Message, referral and start events all reload from the first page through onRefresh,
		// which defers itself if a load is running.
		MessagesFragment.this.onRefresh();
	}

	public void onEventMainThread(ReferralEvent event) {
		MessagesFragment.this.onRefresh();
	}

	public void onEventMainThread(IndexedReferralEvent event) {
		// Sends action 2 for the row, then a separate action 1 if the first status is UNREAD, so
		// the status list must hold at least one entry. Each request has its own callback and
		// finishes on its own.
		updateReferral(event.index, 2);
		final Referral referral = event.referral;
		List<String> status = referral.getStatus();
		String first = status.get(0);
		if (first.equals("UNREAD")) {// mark as read
			updateReferral(event.index, 1);
		}
	}

	public void onEventMainThread(IndexedReferralUpdateEvent event) {
		// Follows the same pattern as the handler above, with action 5 in place of action 2.
		updateReferral(event.index, 5);
		final Referral referral = event.referral;
		List<String> status = referral.getStatus();
		String first = status.get(0);
		if (first.equals("UNREAD")) {// mark as read
			updateReferral(event.index, 1);
		}
	}

	public void onEventMainThread(PositionEvent event) {
		// With 9 rows the check passes and onLoadMore requests the next page; with 10 or more,
		// nothing loads. The count is read right after the request is sent.
		updateMessage(event.position, 2);
		int size = messages.size();
		if (size < 10) {
			onLoadMore();
		}
	}

	public void onEventMainThread(IndexedMessageEvent event) {
		// The event is ignored when it is null or the fragment has no activity. An unread message
		// is marked read silently, and the message view opens either way.
		if (event != null && getActivity() != null) {
			if (event.message != null) {
				if (event.message.isToUserRead() == 0) {
					updateMessage(event.index, 1);
				}
			}
			((HomeActivity) getActivity()).showFragment(MessageViewFragment
					.newInstance(event.message));
		}
	}

	public void onEventMainThread(IndexedReferralRemoveEvent event) {
		// Marks an unread referral read, then opens a recommendation list built from this one
		// referral as a profile entry. The referral itself stays in this list.
		final Referral referral = event.referral;
		List<String> status = referral.getStatus();
		String first = status.get(0);
		if (first.equals("UNREAD")) {// mark as read
			updateReferral(event.index, 1);
		}

		ArrayList<PhotoRecommendationObject> photos = new ArrayList<PhotoRecommendationObject>();
		PhotoRecommendationObject object = new PhotoRecommendationObject();
		object.setType("Referral");
		ReferralInProfile referInProfile = referral.convertToProfileReferral();
		object.setReferralInProfile(referInProfile);
		object.setCreatedAt(referInProfile.getCreatedAt());
		object.setUpdatedAt(referInProfile.getUpdatedAt());
		photos.add(object);

		RecommendListFragment recommendFragment = RecommendListFragment.create(
				EventBusHolder.NONE, photos, 0, referral.getRefererCustomerID(),
				referral.getRefererName(), 0);
		((HomeActivity) getActivity()).showFragment(recommendFragment);
	}

	public void onEventMainThread(MessageSentEvent event) {
		((HomeActivity) getActivity()).showFragment(MessageReplyFragment
				.newInstance(event.message));
	}

	public void onEventMainThread(StartEvent event) {
		MessagesFragment.this.onRefresh();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The guard is needed because the fragment stays registered until onDestroyView, and
		// EventBus rejects a second registration of the same subscriber.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		hideKeyboard();

		// An existing list is kept, so rows loaded before the view was recreated survive; a new
		// list is made only the first time.
		if (messages == null) {
			messages = new ArrayList<MessageObject>();
		}

		emptyListView = new EmptyStateView(view.findViewById(R.id.empty_list_view),
				R.string.empty_messages);
		notifyAdapter();

		/* LIST VIEW */
		listView = (ListView) view.findViewById(R.id.message_list);
		adapter = new MessageAdapter(getActivity(), messages, true);
		listView.setAdapter(adapter);
		// Scroll events reach onLoadMore through this listener.
		listView.setOnScrollListener(new LoadMoreScrollListener(this));

		/* ANIMATED LOADER */
		swipeRefreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.swipeRefreshLayout);
		// Pulling the list down calls onRefresh on this fragment.
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeColors(getResources().getColor(
				R.color.i_heart_local));
	}
}
