/*
 * Tests the add-friends screens against the server using accounts that StandIn creates. Names
 * carry a System.nanoTime() suffix so that searches and list lookups match only the accounts made
 * in the same test. Lists are read through row(), which builds the ListView's rows and finds one
 * by its friend_name text. Polling with StandIn.waitFor covers replies that arrive later:
 * suggestions, search results, a pending request and Facebook-linked accounts. The Facebook tests
 * go only as far as starting FacebookActivity, or open FacebookFriendsFragment directly.
 */
package com.valnevex.zaka.ui.fragment.search;

import static com.valnevex.zaka.StandIn.idle;
import static com.valnevex.zaka.StandIn.shown;
import static com.valnevex.zaka.StandIn.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.User;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;
import com.valnevex.zaka.ui.fragment.navigation.search.FacebookFriendsFragment;
import com.valnevex.zaka.ui.fragment.navigation.search.SearchFragmentFactory;

import java.time.Duration;

import java.net.URLEncoder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Add friends: suggestions, text search, add and open, invite by sharing, Facebook as far as the host allows. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendsTest {
	static {
		StandIn.start();
	}

	/** The list row (child, not group header) whose name reads name, or null. */
	static View row(ListView list, String name) {
		// Rows are built afresh on each call, so the polling callers see new adapter data; rows
		// without a friend_name view, such as group headers, are skipped.
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = (TextView) list.getChildAt(i).findViewById(R.id.friend_name);
			if (t != null && name.equals(t.getText().toString())) return list.getChildAt(i);
		}
		return null;
	}

	@Test
	public void searchByNameAndAdd() throws Exception {
		String unique = "Zed" + System.nanoTime();
		// The AAA prefix puts this account first in the A-to-Z suggestions, before any text is
		// typed.
		String suggested = "AAA Suggested " + System.nanoTime();
		StandIn.signUp(suggested, "secret1");
		// The target's own token is kept so the target's pending requests can be read later.
		String target = StandIn.account(unique + " Target").getString("TokenValue");
		User me = StandIn.logIn("Adam Adder");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle();
		home.showFragment(SearchFragmentFactory.newInstance());
		idle();
		Fragment f = shown(home);
		final ListView list = (ListView) f.getView().findViewById(R.id.list_friends);
		// Suggestions first (A to Z), before any text.
		StandIn.waitFor(() -> row(list, suggested) != null);
		((EditText) f.getView().findViewById(R.id.search_input)).setText(unique);
		// Moves the main looper's clock on two seconds, so tasks posted with a delay after the
		// text change get to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		StandIn.waitFor(() -> row(list, unique + " Target") != null);
		View add = row(list, unique + " Target").findViewById(R.id.add_friends);
		// A refused request puts the add button back.
		String token = CurrentSession.CURRENT.getLoginInfo().getTokenValue();
		// A bad token makes the server refuse the request: the button hides at once on click and
		// must come back after the failure.
		CurrentSession.CURRENT.getLoginInfo().setTokenValue("expired");
		add.performClick();
		assertEquals(View.GONE, add.getVisibility());
		StandIn.waitFor(() -> add.getVisibility() == View.VISIBLE);
		// Puts the real token back so the second add succeeds.
		CurrentSession.CURRENT.getLoginInfo().setTokenValue(token);
		add.performClick();
		StandIn.waitFor(() -> StandIn.get("/t/api/user/friends/pending?TokenValue=" + target).toString().contains("Adam Adder"));
		// Once the reply is in, the row (bound again) keeps showing the request as sent.
		StandIn.waitFor(() -> {
			((android.widget.BaseAdapter) list.getAdapter()).notifyDataSetChanged();
			return row(list, unique + " Target").findViewById(R.id.add_friends).getVisibility() == View.GONE;
		});
		row(list, unique + " Target").performClick();
		idle();
		assertTrue(shown(home) instanceof FriendProfileFragment);
	}

	/** Invite shares the app link; the social tab asks before the Facebook login (which the host can't finish). */
	@Test
	public void inviteSharesLinkAndFacebookAsksFirst() throws Exception {
		StandIn.logIn("Ivy Invite");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle();
		home.showFragment(SearchFragmentFactory.newInstance());
		idle();
		Fragment f = shown(home);
		// Invite is found by its label in the navigation bar and starts a share intent with the
		// app's store link, built from the package name.
		withText(home.findViewById(R.id.navigation_bar), home.getString(R.string.search_friend_invite)).performClick();
		Intent share = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + home.getPackageName()));

		f.getView().findViewById(R.id.tab_social_media).performClick();
		View social = f.getView().findViewById(R.id.social_media_friends);
		assertEquals(View.VISIBLE, social.getVisibility());
		social.findViewById(R.id.find_facebook_btn).performClick();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog title shows that the app asks before starting the Facebook login.
		assertEquals(home.getString(R.string.find_to_facebook), shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("com.facebook.FacebookActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/** Facebook friends (opened by the app once the Facebook login has run): accounts linked to Facebook, with add. */
	@Test
	public void facebookFriendsListLinkedAccounts() throws Exception {
		String unique = "Fb" + System.nanoTime();
		String other = StandIn.account(unique + " Linked").getString("TokenValue");
		// Links the other account to a Facebook token made unique by the same suffix; params is
		// URL-encoded JSON.
		StandIn.post("/t/api/customer/linkFacebookAccount", "TokenValue=" + other + "&params=" + URLEncoder.encode("{\"FBAccessToken\":\"fb" + unique + "\"}", "UTF-8"));
		StandIn.logIn("Finn Facebook");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle();
		home.showFragment(FacebookFriendsFragment.newInstance());
		idle();
		final ListView list = (ListView) shown(home).getView().findViewById(R.id.list_friends);
		// The linked account has to appear in the Facebook friends list of a different logged-in
		// user.
		StandIn.waitFor(() -> row(list, unique + " Linked") != null);
	}
}
