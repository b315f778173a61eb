package com.valnevex.zaka.ui.fragment.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.User;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;
import com.valnevex.zaka.ui.HomeActivity;

import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The notifications tab: first page, the email-verify header, opening a friend's notification. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
	static {
		StandIn.start();
	}

	/** Makes and logs in a second account on the stand-in; returns its login reply (UserID, TokenValue). */
	static JSONObject account(String name) throws Exception {
		String email = StandIn.signUp(name, "secret1");
		return (JSONObject) StandIn.post("/api/user/login/localCustomer",
				"LoginID=" + URLEncoder.encode(email, "UTF-8") + "&Password=secret1");
	}

	static Fragment shown(HomeActivity home) {
		return home.getSupportFragmentManager().findFragmentById(R.id.main_content);
	}

	@Test
	public void tabLoadsNotificationsAndOpensFriendRequest() throws Exception {
		User me = StandIn.logIn("Nora Notes");
		JSONObject bob = account("Bob Sender");
		// Nora asks, Bob accepts: Nora gets a type 1 notification from Bob, now her friend.
		StandIn.get("/t/api/user/friends/add?FriendUserID=" + bob.getInt("UserID") + "&TokenValue=" + CurrentSession.CURRENT.getLoginInfo().getTokenValue());
		StandIn.get("/t/api/user/friends/add?FriendUserID=" + me.getUserId() + "&TokenValue=" + bob.getString("TokenValue"));
		Friend friend = new Friend();
		friend.setUserID(bob.getInt("UserID"));
		friend.setName("Bob Sender");
		friend.active = 1;
		AppDatabase.DB.saveFriend(friend);

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(R.id.tab_notifications).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final NotificationsFragment f = (NotificationsFragment) shown(home);
		StandIn.waitFor(() -> !f.loading && f.notifications.size() == 1);
		ListView list = (ListView) f.getView().findViewById(R.id.dashboard_news_list);
		assertEquals(1, list.getHeaderViewsCount());
		list.performItemClick(null, 1, 0);
		StandIn.waitFor(() -> shown(home) instanceof FriendProfileFragment);
	}
}
