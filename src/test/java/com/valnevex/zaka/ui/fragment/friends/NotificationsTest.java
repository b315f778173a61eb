package com.valnevex.zaka.ui.fragment.friends;

import static com.valnevex.zaka.StandIn.account;
import static com.valnevex.zaka.StandIn.shown;
import static com.valnevex.zaka.StandIn.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Message;
import com.valnevex.zaka.utils.GsonProvider;
import com.valnevex.zaka.ui.fragment.navigation.messages.MessageViewFragment;
import com.valnevex.zaka.model.User;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;
import com.valnevex.zaka.ui.fragment.feature.recommend.RecommendListFragment;
import com.valnevex.zaka.ui.HomeActivity;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The notifications tab: pages, refresh, the email-verify header, opening a friend's and a comment notification. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
	static {
		StandIn.start();
	}

	/** Stores the account as the user's friend on the device, as the friends sync does. */
	static void saveFriend(JSONObject account, String name) throws Exception {
		Friend friend = new Friend();
		friend.setUserID(account.getInt("UserID"));
		friend.setName(name);
		friend.active = 1;
		AppDatabase.DB.saveFriend(friend);
	}

	/** Opens the notifications tab of the bar. */
	static NotificationsFragment openTab(HomeActivity home) {
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(R.id.tab_notifications).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (NotificationsFragment) shown(home);
	}

	@Test
	public void tabLoadsNotificationsAndOpensFriendRequest() throws Exception {
		User me = StandIn.logIn("Nora Notes");
		JSONObject bob = account("Bob Sender");
		// Cal asks Nora: a type 6 notification from Cal.
		StandIn.get("/t/api/user/friends/add?FriendUserID=" + me.getUserId() + "&TokenValue=" + account("Cal Caller").getString("TokenValue"));
		// Nora asks, Bob accepts: Nora gets a type 1 notification from Bob, now her friend.
		StandIn.get("/t/api/user/friends/add?FriendUserID=" + bob.getInt("UserID") + "&TokenValue=" + CurrentSession.CURRENT.getLoginInfo().getTokenValue());
		StandIn.get("/t/api/user/friends/add?FriendUserID=" + me.getUserId() + "&TokenValue=" + bob.getString("TokenValue"));
		saveFriend(bob, "Bob Sender");

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		final NotificationsFragment f = openTab(home);
		StandIn.waitFor(() -> !f.loading && f.notifications.size() == 2);
		// Opening the tab clears (marks read) the notifications on the server.
		StandIn.waitFor(() -> StandIn.post("/t/api/customer/notifications", "TokenValue=" + CurrentSession.CURRENT.getLoginInfo().getTokenValue()).toString().contains("\"Read\":1"));
		ListView list = (ListView) f.getView().findViewById(R.id.dashboard_news_list);
		assertEquals(1, list.getHeaderViewsCount());
		shadowOf(list).populateItems();
		assertNotNull(withText(list, "Bob Sender accepted your friend request"));
		assertNotNull(withText(list, "Cal Caller sent you a friend request"));
		list.performItemClick(null, 1, 0);
		StandIn.waitFor(() -> shown(home) instanceof FriendProfileFragment);
	}

	/** 16 notifications: a page of 15, the rest on scroll; pull-to-refresh reloads page 0, also after a failed one; the email header opens the verify dialog. */
	@Test
	public void pagingRefreshAndVerifyHeader() throws Exception {
		User me = StandIn.logIn("Pam Pages");
		for (int i = 0; i < 16; i++) {
			JSONObject other = account("Pal " + (char) ('A' + i));
			StandIn.get("/t/api/user/friends/add?FriendUserID=" + me.getUserId() + "&TokenValue=" + other.getString("TokenValue"));
			saveFriend(other, "Pal " + (char) ('A' + i));
		}
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		final NotificationsFragment f = openTab(home);
		final ListView list = (ListView) f.getView().findViewById(R.id.dashboard_news_list);
		// The list asks for the next page itself when its last rows are laid out.
		StandIn.waitFor(() -> {
			shadowOf(list).populateItems();
			return !f.loading && f.notifications.size() == 16;
		});
		assertEquals(16, f.offset);

		f.onRefresh();
		StandIn.waitFor(() -> !f.loading && f.offset == 15);
		StandIn.waitFor(() -> {
			shadowOf(list).populateItems();
			return !f.loading && f.notifications.size() == 16;
		});

		// A failed refresh (the server refuses the session) ends the loading, so the next refresh runs.
		String token = CurrentSession.CURRENT.getLoginInfo().getTokenValue();
		CurrentSession.CURRENT.getLoginInfo().setTokenValue("expired");
		f.onRefresh();
		StandIn.waitFor(() -> !f.loading);
		CurrentSession.CURRENT.getLoginInfo().setTokenValue(token);
		f.onRefresh();
		StandIn.waitFor(() -> !f.loading && f.offset == 15);

		shadowOf(list).populateItems();
		list.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.getSupportFragmentManager().findFragmentByTag("email.verification") != null);
	}

	/** A friend's recommendation of a place shows its row; his message opens (and is marked read); his comment on my recommendation fetches that post and opens it. */
	@Test
	public void messageAndCommentNotificationsOpenTheirScreens() throws Exception {
		User me = StandIn.logIn("Cora Comments");
		JSONObject post = (JSONObject) StandIn.post("/t/api/customer/publictextrecommend", "MerchantID=1&Message=Best+latte&TokenValue=" + CurrentSession.CURRENT.getLoginInfo().getTokenValue());
		JSONObject dan = account("Dan Commenter");
		JSONObject referral = ((JSONArray) StandIn.post("/t/api/customer/refer", "TokenValue=" + dan.getString("TokenValue") + "&params=" + URLEncoder.encode(new JSONObject()
				.put("VendorIDs", new JSONArray().put(new JSONObject().put("MerchantID", 1))).put("RefereeIDs", new JSONArray().put(me.getUserId())).toString(), "UTF-8"))).getJSONObject(0);
		StandIn.post("/t/api/recommend/postcomment", "TextRecommendID=" + post.getInt("TextRecommendID") + "&Comment=Agreed&TokenValue=" + dan.getString("TokenValue"));
		JSONObject sent = (JSONObject) StandIn.post("/t/api/user/messages/send", "ToUserID=" + me.getUserId() + "&Title=Hi&Body=Lunch%3F&TokenValue=" + dan.getString("TokenValue"));
		// Dan is a friend and his message is stored, as the sync leaves them.
		saveFriend(dan, "Dan Commenter");
		AppDatabase.DB.saveMessage(GsonProvider.getGson().fromJson(sent.toString(), Message.class));

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The first sync stores the referral (its row names the place from there).
		StandIn.waitFor(() -> AppDatabase.DB.getReferralById(referral.getInt("ReferralID")) != null);
		final NotificationsFragment f = openTab(home);
		StandIn.waitFor(() -> !f.loading && f.notifications.size() == 3);
		// Newest first: the message (type 2), the comment (type 11), the referral (type 3); the header is row 0.
		assertEquals(2, f.notifications.get(0).notification.notificationTypeID);
		assertEquals(11, f.notifications.get(1).notification.notificationTypeID);
		ListView list = (ListView) f.getView().findViewById(R.id.dashboard_news_list);
		shadowOf(list).populateItems();
		assertNotNull(withText(list, "Dan Commenter sent you a personal recommendation for Bean There Cafe"));
		list.performItemClick(null, 1, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(home) instanceof MessageViewFragment);
		assertEquals(1, AppDatabase.DB.getMessageById(sent.getInt("MessageID")).isToUserRead());
		home.popFragment(false);
		shadowOf(Looper.getMainLooper()).idle();
		f.lastClickTime = 0;
		((ListView) f.getView().findViewById(R.id.dashboard_news_list)).performItemClick(null, 2, 0);
		StandIn.waitFor(() -> shown(home) instanceof RecommendListFragment);
	}
}
