package com.valnevex.zaka.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Campaign;
import com.valnevex.zaka.model.User;
import com.valnevex.zaka.notification.GcmMessageHandler;
import com.valnevex.zaka.utils.GsonProvider;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;
import com.valnevex.zaka.ui.fragment.feature.recommend.RecommendListFragment;
import com.valnevex.zaka.ui.fragment.navigation.campaign.GoodiesDetailFragment;
import com.valnevex.zaka.ui.fragment.navigation.messages.MessageViewFragment;
import com.valnevex.zaka.event.RefreshEvent;
import com.valnevex.zaka.event.SwipeEvent;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceBulletinFragment;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;
import com.valnevex.zaka.ui.fragment.feature.place.PlacesAndGoodiesFragment;
import com.valnevex.zaka.ui.fragment.feature.profile.MyProfileFragment;
import com.valnevex.zaka.ui.fragment.friends.NotificationsFragment;
import com.valnevex.zaka.ui.fragment.navigation.camera.CameraFragment;
import com.valnevex.zaka.ui.fragment.navigation.newsfeed.NewsfeedFragment;
import com.valnevex.zaka.ui.fragment.privacy.SettingsFragment;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home: the tab bar, each tab's root screen, back, logout. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	static {
		// Runs when the class loads, so the server URL properties are set before Robolectric
		// starts the app for the first test.
		StandIn.start();
	}

	/**
	 * Home's fragment changes are posted to the main looper, so the looper is idled before the
	 * fragment in main_content is read.
	 */
	static Fragment shown(HomeActivity home) {
		StandIn.idle();
		return StandIn.shown(home);
	}

	@Test
	public void eachTabOpensItsRootScreen() throws Exception {
		StandIn.logIn("Ann Home");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertTrue(shown(home) instanceof NewsfeedFragment);
		// Tabs and their expected root fragments are paired by index; newsfeed comes last to check
		// that returning to the first tab shows its root again.
		int[] tabs = {R.id.tab_places, R.id.tab_camera, R.id.tab_notifications, R.id.tab_profile, R.id.tab_newsfeed};
		Class<?>[] roots = {PlacesAndGoodiesFragment.class, CameraFragment.class, NotificationsFragment.class,
				MyProfileFragment.class, NewsfeedFragment.class};
		for (int i = 0; i < tabs.length; i++) {
			home.findViewById(tabs[i]).performClick();
			Fragment f = shown(home);
			assertEquals(roots[i], f.getClass());
			assertTrue(home.findViewById(tabs[i]).isSelected());
			// A tab switch leaves Home at root, with nothing pushed above the tab's root screen.
			assertTrue(home.isAtRoot());
		}
	}

	@Test
	public void backPopsTheStack() throws Exception {
		StandIn.logIn("Bob Back");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tab_profile).performClick();
		Fragment root = shown(home);
		// Pushes a screen onto the profile tab's root, so Home is no longer at root.
		home.showFragment(SettingsFragment.newInstance(true));
		assertTrue(shown(home) instanceof SettingsFragment);
		assertFalse(home.isAtRoot());
		home.onBackPressed();
		// assertEquals compares instances: back restores the same root fragment, not a new one.
		assertEquals(root, shown(home));
		assertTrue(home.isAtRoot());
		home.onBackPressed();
		// Back at a root finishes Home.
		assertTrue(home.isFinishing());
	}

	@Test
	public void logoutReturnsToLogin() throws Exception {
		StandIn.logIn("Lou Logout");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shown(home);
		// Posting a RefreshEvent with nothing else changed takes Home to login, finishes it and
		// clears the session, as the assertions below check.
		EventBus.getDefault().post(new RefreshEvent());
		// Runs what the event queued on the main looper before the started activity is checked.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(IHLLoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(home.isFinishing());
		assertFalse(CurrentSession.CURRENT.isLoggedIn());
	}

	@Test
	public void pushNotificationsOpenTheirScreens() throws Exception {
		// Pat's session is used only to post a public text recommendation for merchant 1; the next
		// logIn replaces it with Nora's, which receives the pushes.
		User other = StandIn.logIn("Pat Public");
		org.json.JSONObject rec = (org.json.JSONObject) StandIn.post("/t/api/customer/publictextrecommend", "TokenValue="
				+ CurrentSession.CURRENT.getLoginInfo().getTokenValue() + "&params=" + java.net.URLEncoder.encode(
				new org.json.JSONObject().put("MerchantID", 1).put("Message", "Great coffee").toString(), "UTF-8"));
		StandIn.logIn("Nora Notified");
		Campaign goodie = GsonProvider.getGson().fromJson("{\"CampaignID\": 1, \"MerchantID\": 1, \"BusinessName\": \"Bean There LLC\","
				+ " \"Title\": \"Free refill\", \"Description\": \"A free refill.\", \"PromoCode\": \"REFILL\"}", Campaign.class);
		// The campaign is stored locally, so the type 9 push below opens it without a wait, unlike
		// the friend and recommendation pushes, which go through waitFor.
		AppDatabase.DB.saveCampaign(goodie);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shown(home);

		home.onNewIntent(new Intent(home, HomeActivity.class).putExtra("NotificationTypeID", "6")
				.putExtra("FriendID", String.valueOf(other.getUserId())));
		StandIn.waitFor(() -> shown(home) instanceof FriendProfileFragment);
		// Each push also selects the tab its screen belongs to: profile for a friend,
		// notifications for a recommendation, places for a goodie.
		assertTrue(home.findViewById(R.id.tab_profile).isSelected());

		home.onNewIntent(new Intent(home, HomeActivity.class).putExtra("NotificationTypeID", "11")
				.putExtra("TextRecommendID", String.valueOf(rec.getInt("TextRecommendID"))));
		StandIn.waitFor(() -> shown(home) instanceof RecommendListFragment);
		assertTrue(home.findViewById(R.id.tab_notifications).isSelected());

		home.onNewIntent(new Intent(home, HomeActivity.class).putExtra("NotificationTypeID", "9").putExtra("CampaignID", "1"));
		assertTrue(shown(home) instanceof GoodiesDetailFragment);
		assertTrue(home.findViewById(R.id.tab_places).isSelected());
		// The goodie detail hides the tab bar; going back to the places root shows it again.
		assertEquals(View.GONE, home.findViewById(R.id.bottom_tab_bar).getVisibility());
		home.onBackPressed();
		assertTrue(shown(home) instanceof PlacesAndGoodiesFragment);
		assertEquals(View.VISIBLE, home.findViewById(R.id.bottom_tab_bar).getVisibility());
	}

	@Test
	public void pushesForItemsNotOnTheDeviceYetOpenTheirScreens() throws Exception {
		StandIn.logIn("Uma Unsynced");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shown(home);
		// A screen that fails to open leaves Home transitioning, and back does nothing after it.
		home.onNewIntent(new Intent(home, HomeActivity.class).putExtra("NotificationTypeID", "2").putExtra("MessageID", "999"));
		assertTrue(shown(home) instanceof MessageViewFragment);
		home.onBackPressed();
		// Back only has to leave the message screen here; which screen follows is not pinned down.
		assertFalse(shown(home) instanceof MessageViewFragment);
		home.onNewIntent(new Intent(home, HomeActivity.class).putExtra("NotificationTypeID", "9").putExtra("CampaignID", "999"));
		// Campaign 999 is not saved on the device either, yet its detail still opens, and back
		// lands on the places root.
		assertTrue(shown(home) instanceof GoodiesDetailFragment);
		home.onBackPressed();
		assertTrue(shown(home) instanceof PlacesAndGoodiesFragment);
		// a bulletin push for a place not saved here: back from the bulletins shows its profile
		home.onNewIntent(new Intent(home, HomeActivity.class).putExtra("NotificationTypeID", "10").putExtra("MerchantID", "1"));
		assertTrue(shown(home) instanceof PlaceBulletinFragment);
		home.onBackPressed();
		assertTrue(shown(home) instanceof PlaceProfileFragment);
		home.onBackPressed();
		// A second back, from the place profile, finishes Home.
		assertTrue(home.isFinishing());
	}

	@Test
	public void syncedMessageShowsOnTheBadgeAndItsPushOpensIt() throws Exception {
		User sender = StandIn.logIn("Sid Sender");
		// The sender's token is kept before Mia's login replaces the session, so the message is
		// sent as Sid.
		String token = CurrentSession.CURRENT.getLoginInfo().getTokenValue();
		User me = StandIn.logIn("Mia Mailbox");
		org.json.JSONObject sent = (org.json.JSONObject) StandIn.post("/t/api/user/messages/send", "TokenValue=" + token + "&params=" + java.net.URLEncoder.encode(
				new org.json.JSONObject().put("FromUserID", sender.getUserId()).put("ToUserID", me.getUserId())
						.put("Title", "Hi").put("Body", "Coffee?").toString(), "UTF-8"));
		// One pulse: a push asks a running sync for it; otherwise Home's sync start pulses at once.
		EventBus.getDefault().post(new SwipeEvent());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TextView badge = (TextView) home.findViewById(R.id.tab_newsfeed_badge);
		StandIn.waitFor(() -> badge.getVisibility() == View.VISIBLE);
		// Exactly one unread message shows on the newsfeed badge.
		assertEquals("1", badge.getText().toString());

		// The push for that message opens it and marks it read.
		home.onNewIntent(new Intent(home, HomeActivity.class).putExtra("NotificationTypeID", "2")
				.putExtra("MessageID", String.valueOf(sent.getInt("MessageID"))));
		assertTrue(shown(home) instanceof MessageViewFragment);
		// Opening the message clears the badge at once and marks it read in the local database.
		assertEquals(View.GONE, badge.getVisibility());
		assertEquals(1, AppDatabase.DB.getMessageById(sent.getInt("MessageID")).isToUserRead());
	}

	@Test
	public void anOlderPushOpensItsOwnScreen() throws Exception {
		User me = StandIn.logIn("Poppy Pushed");
		String token = CurrentSession.CURRENT.getLoginInfo().getTokenValue();
		org.json.JSONObject bob = StandIn.account("Bob Accepting");
		// Poppy asks, Bob accepts (a type 1 push to her), then Bob writes to her (a type 2 push).
		StandIn.get("/t/api/user/friends/add?FriendUserID=" + bob.getInt("UserID") + "&TokenValue=" + token);
		StandIn.get("/t/api/user/friends/add?FriendUserID=" + me.getUserId() + "&TokenValue=" + bob.getString("TokenValue"));
		org.json.JSONObject sent = (org.json.JSONObject) StandIn.post("/t/api/user/messages/send", "ToUserID=" + me.getUserId() + "&Title=Hi&Body=Hello&TokenValue=" + bob.getString("TokenValue"));
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The first sync stores Bob and his message.
		StandIn.waitFor(() -> AppDatabase.DB.getActiveFriendByCustomerId(String.valueOf(bob.getInt("UserID"))) != null
				&& AppDatabase.DB.getMessageById(sent.getInt("MessageID")) != null);

		// The pushes carry what the stand-in stored (Alert, Payload); they arrive the older first, at different times.
		org.json.JSONArray pushes = (org.json.JSONArray) StandIn.post("/t/api/customer/notifications", "TokenValue=" + token);
		// Walking the array from its end delivers the older push first.
		for (int i = pushes.length() - 1; i >= 0; i--) {
			long at = System.currentTimeMillis();
			// Waits until the clock has moved past the previous delivery, so the two pushes get
			// different times.
			StandIn.waitFor(() -> System.currentTimeMillis() > at);
			new GcmMessageHandler().handleMessage(home.getApplication(), new Intent().putExtra("message", pushes.getJSONObject(i).getString("Alert"))
					.putExtra("payload", pushes.getJSONObject(i).getString("Payload")));
		}
		StatusBarNotification[] shownPushes = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications();
		// Both pushes stay up as separate notifications; the later one does not replace the
		// earlier.
		assertEquals(2, shownPushes.length);
		for (StatusBarNotification n : shownPushes) {
			// Only the friend-accept notification, the older one, is tapped; sending its content
			// intent records a started activity.
			if (n.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString().equals("Bob Accepting accepted your friend request")) {
				n.getNotification().contentIntent.send();
			}
		}
		// Robolectric records the intent the pending intent started, and handing it to the running
		// Home's onNewIntent delivers it as the system would.
		home.onNewIntent(shadowOf(home.getApplication()).getNextStartedActivity());
		// The older push must open the friend's profile, not the message from the later push.
		StandIn.waitFor(() -> shown(home) instanceof FriendProfileFragment);
	}

	@Test
	public void aNotificationCountsOnTheAlertsTabUntilItOpens() throws Exception {
		User me = StandIn.logIn("Ada Alerted");
		// Rex's token sends a friend request to Ada before Home exists.
		StandIn.get("/t/api/user/friends/add?FriendUserID=" + me.getUserId() + "&TokenValue=" + StandIn.account("Rex Requester").getString("TokenValue"));
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TextView badge = (TextView) home.findViewById(R.id.tab_notifications_badge);
		// Home's first sync brings the friend request.
		StandIn.waitFor(() -> badge.getVisibility() == View.VISIBLE);
		// The one request counts as 1 on the alerts badge.
		assertEquals("1", badge.getText().toString());
		home.findViewById(R.id.tab_notifications).performClick();
		// Opening the tab clears the badge with no wait.
		assertEquals(View.GONE, badge.getVisibility());
	}
}
