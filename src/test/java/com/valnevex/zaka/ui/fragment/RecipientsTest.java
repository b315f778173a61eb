package com.valnevex.zaka.ui.fragment;

import static com.valnevex.zaka.StandIn.idle;
import static com.valnevex.zaka.StandIn.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.navigation.messages.MessageComposeFragment;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Message recipients: the Friends page of the picker, a search and one pick, Save hands it to the compose screen. */
@RunWith(RobolectricTestRunner.class)
public class RecipientsTest {
	static {
		StandIn.start();
	}

	static View withText(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = withText(((ViewGroup) root).getChildAt(i), text);
				if (v != null) return v;
			}
		}
		return null;
	}

	/** The row of list whose text holds name, or null. */
	static View row(ListView list, String name) {
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (withText(list.getChildAt(i), name) != null) return list.getChildAt(i);
		}
		return null;
	}

	HomeActivity home;
	Fragment compose;
	SelectRecipientsFragment select;

	/** Logs in with one friend, Otto Pick, opens compose, its recipients and their Friends page, and waits until Otto is listed. */
	FriendsPickerFragment openFriendsPage(Friend friend) throws Exception {
		StandIn.logIn("Rita Recipient");
		JSONObject otto = StandIn.account("Otto Pick");
		StandIn.get("/t/api/user/friends/add?FriendUserID=" + otto.getInt("UserID") + "&TokenValue=" + CurrentSession.CURRENT.getLoginInfo().getTokenValue());
		StandIn.get("/t/api/user/friends/add?FriendUserID=" + CurrentSession.CURRENT.getUser().getUserId() + "&TokenValue=" + otto.getString("TokenValue"));
		// In the contact table, as a friends sync leaves it.
		friend.setUserID(otto.getInt("UserID"));
		friend.setName("Otto Pick");
		friend.active = 1;
		AppDatabase.DB.saveFriend(friend);
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle();

		home.showFragment(MessageComposeFragment.newInstance());
		idle();
		compose = shown(home);
		compose.getView().findViewById(R.id.message_compose_add).performClick();
		idle();
		select = (SelectRecipientsFragment) shown(home);
		select.getView().findViewById(R.id.tab_friends).performClick();
		idle();
		FriendsPickerFragment picker = null;
		for (Fragment child : select.getChildFragmentManager().getFragments()) {
			if (child instanceof FriendsPickerFragment) picker = (FriendsPickerFragment) child;
		}
		final ListView list = picker.groupList;
		StandIn.waitFor(() -> row(list, "Otto Pick") != null);
		return picker;
	}

	@Test
	public void pickFriendAndSave() throws Exception {
		FriendsPickerFragment picker = openFriendsPage(new Friend());
		// Search the picker by name and pick from the results.
		picker.getView().findViewById(R.id.search_tap_handler).performClick();
		((android.widget.EditText) picker.getView().findViewById(R.id.search_input)).setText("otto");
		idle();
		ListView results = picker.searchResultList;
		assertEquals(View.VISIBLE, results.getVisibility());
		row(results, "Otto Pick").performClick();
		assertEquals(1, select.friends.size());
		((ViewGroup) home.findViewById(R.id.nav_right_container)).getChildAt(0).performClick();
		idle();
		assertTrue(shown(home) == compose);
		assertTrue(withText(compose.getView().findViewById(R.id.chips_container), "Otto Pick") != null);
	}

	/** The friend leaves the contact table, as an unfriend does; a pull to refresh empties the page and shows why. */
	@Test
	public void refreshAfterTheFriendLeavesShowsNoFriends() throws Exception {
		Friend friend = new Friend();
		FriendsPickerFragment picker = openFriendsPage(friend);
		friend.active = 0;
		AppDatabase.DB.saveFriend(friend);
		picker.onRefresh();
		View empty = picker.getView().findViewById(R.id.empty_list_view);
		StandIn.waitFor(() -> picker.groupList.getExpandableListAdapter().getGroupCount() == 0 && empty.getVisibility() == View.VISIBLE);
		assertEquals(home.getString(R.string.empty_friends), ((TextView) empty.findViewById(R.id.empty_list_title)).getText().toString());
		assertEquals(View.GONE, picker.getView().findViewById(R.id.loading_view).getVisibility());
	}
}
