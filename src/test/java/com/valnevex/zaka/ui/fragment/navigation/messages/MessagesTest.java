/*
 * Tests of the message center: inbox rows, reading and replying, deleting, composing to a picked
 * friend, the Sent page's first load, and referral rows with their accept and delete items. Each
 * test sets up server state through StandIn calls made as a second account, starts HomeActivity
 * and opens MessageCenterFragment from the newsfeed's right navigation button. The Inbox and Sent
 * pages are then taken as child fragments 0 and 1. Results are checked in the fragments' message
 * lists and in the InMessages, OutMessages or Referrals arrays of a pulse, and openInbox,
 * inboxWithReferral, row and chooseFromRowMenu share these steps among the tests.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

import static com.valnevex.zaka.StandIn.account;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.MessageReceivedEvent;
import com.valnevex.zaka.model.Message;
import com.valnevex.zaka.model.Referral;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.FriendsPickerFragment;
import com.valnevex.zaka.ui.fragment.feature.recommend.RecommendListFragment;
import com.valnevex.zaka.utils.GsonProvider;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** The message center: inbox rows, open/read, reply, delete. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
	static {
		StandIn.start();
	}

	/**
	 * Idles through StandIn before reading the shown fragment, so screens opened by a click are in
	 * place; calls in this class use this version.
	 */
	static Fragment shown(HomeActivity home) {
		StandIn.idle();
		return StandIn.shown(home);
	}

	/** The right-hand button of a navigation bar (the first one under root). */
	static View rightButton(View root) {
		// Returns null if the right container has no children, since getChildAt returns null for
		// an index out of range.
		return ((ViewGroup) root.findViewById(R.id.nav_right_container)).getChildAt(0);
	}

	/** The messages the stand-in holds for me, from a pulse. */
	static JSONArray serverMessages(String key) throws Exception {
		JSONObject pulse = (JSONObject) StandIn.post("/t/api/customer/pulse", "TokenValue=" + CurrentSession.CURRENT.getLoginInfo().getTokenValue());
		// getJSONArray throws if the pulse has no array under the key, which makes the calling
		// test or wait fail.
		return pulse.getJSONArray(key);
	}

	/**
	 * Waits until the Sent page's first load has ended, which shows its empty state, as a user
	 * sees it before sending.
	 */
	static void waitForSentPage(MessageCenterFragment center) throws Exception {
		// The Sent page is child fragment 1, and its empty view becomes visible only when its
		// first load has finished with no rows.
		StandIn.waitFor(() -> center.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.empty_list_view).getVisibility() == View.VISIBLE);
	}

	/** Logs in, has a friend send a message, opens the inbox from the newsfeed's mail badge; waits for its row and the Sent page. */
	static MessagesFragment openInbox(HomeActivity[] out) throws Exception {
		int me = StandIn.logIn("Mia Inbox").getUserId();
		JSONObject friend = account("Sam Sender");
		// The message comes from another account, so it arrives in this user's inbox unread.
		StandIn.post("/t/api/user/messages/send", "TokenValue=" + friend.getString("TokenValue") + "&ToUserID=" + me + "&Title=Hello&Body=Coffee+tomorrow");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		out[0] = home;
		// Waits for the first sync to store the message locally before the newsfeed badge can
		// count it.
		StandIn.waitFor(() -> AppDatabase.DB.countUnreadMessages() == 1);
		View feed = shown(home).getView();
		// A visible badge means the unread count has reached the newsfeed bar, so the button below
		// opens a center that already has the message.
		StandIn.waitFor(() -> rightButton(feed.findViewById(R.id.navigation_bar)).findViewById(R.id.notification_badge_count).getVisibility() == View.VISIBLE);
		rightButton(feed.findViewById(R.id.navigation_bar)).performClick();
		MessageCenterFragment center = (MessageCenterFragment) shown(home);
		// The inbox is the first child fragment of the message center.
		MessagesFragment inbox = (MessagesFragment) center.getChildFragmentManager().getFragments().get(0);
		StandIn.waitFor(() -> inbox.messages.size() == 1);
		waitForSentPage(center);
		return inbox;
	}

	static View row(MessagesFragment list, int position) {
		ListView lv = (ListView) list.getView().findViewById(R.id.message_list);
		// Builds the row from the adapter with no convertView, independent of what the ListView
		// has laid out.
		return lv.getAdapter().getView(position, null, lv);
	}

	@Test
	public void openingAnInboxMessageMarksItReadAndReplySends() throws Exception {
		HomeActivity[] home = new HomeActivity[1];
		MessagesFragment inbox = openInbox(home);
		row(inbox, 0).performClick();
		assertTrue(shown(home[0]) instanceof MessageViewFragment);
		// Opening the row must set ToUserRead to 1 on the server, not only in the UI.
		StandIn.waitFor(() -> serverMessages("InMessages").getJSONObject(0).getInt("ToUserRead") == 1);
		// On the message view the right button opens a reply; on the reply screen the same button
		// sends it.
		rightButton(home[0].findViewById(R.id.navigation_bar)).performClick();
		MessageReplyFragment reply = (MessageReplyFragment) shown(home[0]);
		reply.contentEdit.setText("See you there");
		rightButton(home[0].findViewById(R.id.navigation_bar)).performClick();
		StandIn.waitFor(() -> serverMessages("OutMessages").length() == 1);
		assertEquals("See you there", serverMessages("OutMessages").getJSONObject(0).getString("Body"));
		// Once the send ends, the reply screen closes back to the message view, which is popped to
		// reach the center.
		StandIn.waitFor(() -> shown(home[0]) instanceof MessageViewFragment);
		home[0].popCurrentFragment();
		MessageCenterFragment center = (MessageCenterFragment) shown(home[0]);
		center.getView().findViewById(R.id.tab_send).performClick();
		MessageListFragment sent = (MessageListFragment) center.getChildFragmentManager().getFragments().get(1);
		// The reply must then appear on the Sent page, which is child fragment 1.
		StandIn.waitFor(() -> sent.messages.size() == 1);
	}

	@Test
	public void deletingFromTheRowMenuHidesTheMessage() throws Exception {
		HomeActivity[] home = new HomeActivity[1];
		MessagesFragment inbox = openInbox(home);
		// Opens the row's own popup menu; the next lines pick Delete from it.
		row(inbox, 0).findViewById(R.id.menu_button).performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_delete));
		// Deleting hides the message on the server and empties the local inbox list.
		StandIn.waitFor(() -> serverMessages("InMessages").length() == 0 && inbox.messages.isEmpty());
	}

	@Test
	public void composeToAFriendPickedFromRecipientsSendsAndShowsUnderSent() throws Exception {
		StandIn.logIn("Cora Compose");
		JSONObject friend = account("Finn Friend");
		String mine = CurrentSession.CURRENT.getLoginInfo().getTokenValue();
		// Each side adds the other, so the friendship holds both ways and the sync stores the
		// friend locally.
		StandIn.get("/t/api/user/friends/add?TokenValue=" + mine + "&FriendUserID=" + friend.getInt("UserID"));
		StandIn.get("/t/api/user/friends/add?TokenValue=" + friend.getString("TokenValue") + "&FriendUserID=" + CurrentSession.CURRENT.getUser().getUserId());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The friend must be in the local database before the picker can list it.
		StandIn.waitFor(() -> AppDatabase.DB.getFriendByUserId(friend.getInt("UserID")) != null);
		View feed = shown(home).getView();
		rightButton(feed.findViewById(R.id.navigation_bar)).performClick();
		MessageCenterFragment center = (MessageCenterFragment) shown(home);
		waitForSentPage(center);
		// On the message center the right navigation button opens compose.
		rightButton(home.findViewById(R.id.navigation_bar)).performClick();
		MessageComposeFragment compose = (MessageComposeFragment) shown(home);
		// Sending with no recipient only warns.
		rightButton(home.findViewById(R.id.navigation_bar)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The warning text must equal the message_alert_name string; the dialog is then dismissed
		// so that it does not cover the later steps.
		assertEquals(home.getString(R.string.message_alert_name), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		compose.getView().findViewById(R.id.message_compose_add).performClick();
		Fragment recipients = shown(home);
		recipients.getView().findViewById(R.id.tab_friends).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		FriendsPickerFragment picker = null;
		for (Fragment f : recipients.getChildFragmentManager().getFragments()) if (f instanceof FriendsPickerFragment) picker = (FriendsPickerFragment) f;
		ExpandableListView friends = (ExpandableListView) picker.getView().findViewById(R.id.friends_list);
		StandIn.waitFor(() -> friends.getExpandableListAdapter().getGroupCount() > 0);
		// Picks the first friend of group 0; the right button then confirms the pick and returns
		// to compose.
		friends.getExpandableListAdapter().getChildView(0, 0, false, null, friends).performClick();
		rightButton(home.findViewById(R.id.navigation_bar)).performClick();
		// Compared by identity, so the same compose instance comes back with its recipient list
		// kept.
		assertTrue(shown(home) == compose);
		assertEquals(1, compose.recipients.size());
		compose.subjectEdit.setText("Lunch");
		((EditText) compose.getView().findViewById(R.id.message_content_edittext)).setText("Noon at the cafe?");
		rightButton(home.findViewById(R.id.navigation_bar)).performClick();
		StandIn.waitFor(() -> serverMessages("OutMessages").length() == 1);
		// The server's sent message must be addressed to the picked friend's user id.
		assertEquals(friend.getInt("UserID"), serverMessages("OutMessages").getJSONObject(0).getInt("ToUserID"));
		// After sending, compose closes back to the center, whose Sent page then lists the
		// message.
		StandIn.waitFor(() -> shown(home) == center);
		center.getView().findViewById(R.id.tab_send).performClick();
		MessageListFragment sent = (MessageListFragment) center.getChildFragmentManager().getFragments().get(1);
		StandIn.waitFor(() -> sent.messages.size() == 1);
	}

	@Test
	public void aMessageSentWhileTheSentPageFirstLoadsIsListed() throws Exception {
		StandIn.logIn("Sid Early");
		JSONObject friend = account("Tia Target");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		rightButton(shown(home).getView().findViewById(R.id.navigation_bar)).performClick();
		MessageCenterFragment center = (MessageCenterFragment) shown(home);
		MessageListFragment sent = (MessageListFragment) center.getChildFragmentManager().getFragments().get(1);
		// The first load has read its empty page and waits for the main thread to show it.
		assertTrue(sent.loading);
		// A real sleep, not a looper idle: the main looper is left untouched, so the first load's
		// result stays queued while the send happens.
		Thread.sleep(300);
		// A send ends as the compose screen ends it: the answer is saved and the lists refresh.
		Object answer = StandIn.post("/t/api/user/messages/send", "TokenValue=" + CurrentSession.CURRENT.getLoginInfo().getTokenValue()
				+ "&ToUserID=" + friend.getInt("UserID") + "&Title=Early&Body=Hi");
		AppDatabase.DB.saveMessage(GsonProvider.getGson().fromJson(answer.toString(), Message.class));
		EventBus.getDefault().post(new MessageReceivedEvent(null));
		// The sent message must be listed even though it arrived while the first empty load was
		// still pending.
		StandIn.waitFor(() -> sent.messages.size() == 1);
	}

	/** Logs in, has a friend recommend Slice of Austin to me, and opens the inbox. */
	static MessagesFragment inboxWithReferral(HomeActivity[] out) throws Exception {
		int me = StandIn.logIn("Rae Referee").getUserId();
		JSONObject friend = account("Rex Referrer");
		// params is URL-encoded JSON naming merchant 2, this user as the only referee, and a
		// message.
		StandIn.post("/t/api/customer/refer", "TokenValue=" + friend.getString("TokenValue") + "&params="
				+ URLEncoder.encode("{\"VendorIDs\":[{\"MerchantID\":2}],\"RefereeIDs\":[" + me + "],\"Message\":\"Try the slices\"}", "UTF-8"));
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		out[0] = home;
		// Waits until the sync has stored the referral as unread for this user.
		StandIn.waitFor(() -> AppDatabase.DB.countUnreadReferrals(me) == 1);
		View feed = shown(home).getView();
		rightButton(feed.findViewById(R.id.navigation_bar)).performClick();
		MessageCenterFragment center = (MessageCenterFragment) shown(home);
		MessagesFragment inbox = (MessagesFragment) center.getChildFragmentManager().getFragments().get(0);
		// The referral appears as the inbox's only row.
		StandIn.waitFor(() -> inbox.messages.size() == 1);
		return inbox;
	}

	/**
	 * Always acts on row 0 and calls the popup's click listener directly with the given item id.
	 */
	static void chooseFromRowMenu(MessagesFragment inbox, int item) {
		row(inbox, 0).findViewById(R.id.menu_button).performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
	}

	@Test
	public void acceptingAReferralFromItsMenuAddsThePlace() throws Exception {
		MessagesFragment inbox = inboxWithReferral(new HomeActivity[1]);
		chooseFromRowMenu(inbox, R.id.menu_accept);
		// Accepting adds merchant 2 to the local database, and the pulse then lists it as the
		// first saved merchant on the server.
		StandIn.waitFor(() -> AppDatabase.DB.getMerchantById(2) != null);
		JSONObject pulse = (JSONObject) StandIn.post("/t/api/customer/pulse", "TokenValue=" + CurrentSession.CURRENT.getLoginInfo().getTokenValue());
		assertEquals(2, pulse.getJSONObject("Merchants").getJSONArray("merchants").getJSONObject(0).getInt("MerchantID"));
	}

	@Test
	public void aReferralRowOpensTheRecommendationAndItsMenuDeletesIt() throws Exception {
		HomeActivity[] home = new HomeActivity[1];
		MessagesFragment inbox = inboxWithReferral(home);
		row(inbox, 0).performClick();
		// Tapping a referral row opens RecommendListFragment instead of a message view.
		assertTrue(shown(home[0]) instanceof RecommendListFragment);
		// A referral's Status is an array, and its first entry is what the test checks.
		StandIn.waitFor(() -> "READ".equals(((JSONObject) StandIn.post("/t/api/customer/pulse", "TokenValue=" + CurrentSession.CURRENT.getLoginInfo().getTokenValue()))
				.getJSONArray("Referrals").getJSONObject(0).getJSONArray("Status").getString(0)));
		// Once the row knows it is read, Delete sends only the cancel.
		StandIn.waitFor(() -> "READ".equals(((Referral) inbox.messages.get(0)).getStatus().get(0)));
		// Pops back to the inbox so its row menu can be used.
		home[0].popCurrentFragment();
		shadowOf(Looper.getMainLooper()).idle();
		chooseFromRowMenu(inbox, R.id.menu_delete);
		StandIn.waitFor(() -> inbox.messages.isEmpty());
		// Deleting drops the row locally and leaves the referral CANCELED on the server.
		StandIn.waitFor(() -> "CANCELED".equals(((JSONObject) StandIn.post("/t/api/customer/pulse", "TokenValue=" + CurrentSession.CURRENT.getLoginInfo().getTokenValue()))
				.getJSONArray("Referrals").getJSONObject(0).getJSONArray("Status").getString(0)));
	}
}
