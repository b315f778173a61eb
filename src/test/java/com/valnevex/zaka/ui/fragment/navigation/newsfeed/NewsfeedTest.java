/*
 * Tests the newsfeed fragment that HomeActivity shows first and supplies the static helpers that
 * NewsfeedCardsTest imports. Each test logs in through StandIn, builds data with API calls,
 * creates HomeActivity with Robolectric and then polls the fragment's package-visible fields
 * (feedItems, loading, endReached, refreshLayout, newPostButton), because loading finishes off the
 * calling thread. Cards are bound through the list adapter one position past the header, and their
 * text is found by walking the view tree. A user must be logged in before befriend or home is
 * called, since both read CurrentSession.
 */
package com.valnevex.zaka.ui.fragment.navigation.newsfeed;

import static com.valnevex.zaka.StandIn.account;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.SwipeEvent;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.recommend.ChoosePlaceFragment;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;

/** The newsfeed (home tab root): loading, pull to refresh, paging, the new-post button, make a recommendation. */
@RunWith(RobolectricTestRunner.class)
public class NewsfeedTest {
	static {
		// Runs once at class load, so StandIn is started before any test or helper sends a request
		// through it.
		StandIn.start();
	}

	/** Makes the logged-in user and other friends. */
	static void befriend(JSONObject other) throws Exception {
		// Friendship is added from both sides, each request with its own user's token; the current
		// user's token and id come from CurrentSession, so a login must come first.
		String mine = CurrentSession.CURRENT.getLoginInfo().getTokenValue();
		StandIn.get("/t/api/user/friends/add?TokenValue=" + mine + "&FriendUserID=" + other.getInt("UserID"));
		StandIn.get("/t/api/user/friends/add?TokenValue=" + other.getString("TokenValue") + "&FriendUserID=" + CurrentSession.CURRENT.getUser().getUserId());
	}

	static HomeActivity home() {
		// setup() takes the activity through creation to resumed; idling the main looper then runs
		// the tasks posted during setup.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	static Fragment shown(HomeActivity home) {
		// StandIn.idle runs before the lookup, so the fragment returned reflects the clicks made
		// so far.
		StandIn.idle();
		return StandIn.shown(home);
	}

	static boolean showsText(View v, String text) {
		// Depth-first: true at the first TextView whose text contains the string (a substring, not
		// an exact match); a ViewGroup recurses into each child in order, and any other view gives
		// false.
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int k = 0; k < g.getChildCount(); k++) if (showsText(g.getChildAt(k), text)) return true;
		}
		return false;
	}

	/** Me, a friend with a text recommendation of Bean There Cafe, and Home showing the feed with it. */
	static NewsfeedFragment feedWithFriendsPost(HomeActivity[] home, JSONObject[] friend) throws Exception {
		StandIn.logIn("Nora Feed");
		friend[0] = account("Fred Friend");
		befriend(friend[0]);
		// The friend's public text recommendation of merchant 1 is the only item the fresh feed
		// should hold.
		StandIn.post("/t/api/customer/publictextrecommend", "TokenValue=" + friend[0].getString("TokenValue") + "&MerchantID=1&Message=Great+coffee+here");
		home[0] = home();
		NewsfeedFragment feed = (NewsfeedFragment) shown(home[0]);
		// The feed loads at once; the first sync stores the friend (cards read names from there).
		StandIn.waitFor(() -> feed.feedItems.size() == 1 && AppDatabase.DB.getFriendByUserId(friend[0].getInt("UserID")) != null);
		return feed;
	}

	/** The card for feed item i, bound as the list binds it (position 0 is the blank header). */
	static View card(NewsfeedFragment feed, int i) {
		// For i = 0 the adapter is asked for position 1; passing null as the convertView makes it
		// build a new view instead of reusing one.
		return feed.listView.getAdapter().getView(i + 1, null, feed.listView);
	}

	@Test
	public void feedShowsFriendsPostsAndPullToRefreshBringsNewOnes() throws Exception {
		HomeActivity[] home = new HomeActivity[1];
		JSONObject[] friend = new JSONObject[1];
		NewsfeedFragment feed = feedWithFriendsPost(home, friend);
		assertTrue(showsText(card(feed, 0), "Great coffee here"));
		assertTrue(showsText(card(feed, 0), "Bean There Cafe"));
		StandIn.post("/t/api/customer/publictextrecommend", "TokenValue=" + friend[0].getString("TokenValue") + "&MerchantID=2&Message=Best+slice");
		// Refreshing is switched on first, so the wait below can tell when onRefresh's load has
		// cleared it.
		feed.refreshLayout.setRefreshing(true);
		feed.onRefresh();
		// Newest first: after the refresh the new post is item 0 and the earlier one moves to item
		// 1.
		StandIn.waitFor(() -> feed.feedItems.size() == 2 && !feed.refreshLayout.isRefreshing());
		assertTrue(showsText(card(feed, 0), "Best slice"));
		assertTrue(showsText(card(feed, 1), "Fred Friend"));
	}

	@Test
	public void scrollingNearTheEndLoadsTheNextPageOfThirty() throws Exception {
		HomeActivity[] home = new HomeActivity[1];
		JSONObject[] friend = new JSONObject[1];
		StandIn.logIn("Paula Pages");
		friend[0] = account("Fran Frequent");
		befriend(friend[0]);
		// 31 posts is one more than a page of 30, so the first load leaves exactly one post for
		// the next page.
		for (int k = 0; k < 31; k++) StandIn.post("/t/api/customer/publictextrecommend", "TokenValue=" + friend[0].getString("TokenValue") + "&MerchantID=1&Message=Post+" + k);
		NewsfeedFragment feed = (NewsfeedFragment) shown(home());
		StandIn.waitFor(() -> feed.feedItems.size() == 30 && !feed.loading);
		// A full first page of 30 does not yet mark the end of the feed.
		assertTrue(!feed.endReached);
		// Row 25 of 30 is near the end; the list is given a size and a layout pass so its visible
		// rows are computed, and that is what starts the next page.
		feed.listView.setSelection(25);
		feed.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		feed.listView.layout(0, 0, 480, 800);
		StandIn.waitFor(() -> feed.feedItems.size() == 31 && !feed.loading);
		// The second page brings only the 31st post, fewer than 30, so endReached is now set.
		assertTrue(feed.endReached);
	}

	@Test
	public void newPostButtonShowsOnACountAndRefreshesTheFeed() throws Exception {
		HomeActivity[] home = new HomeActivity[1];
		JSONObject[] friend = new JSONObject[1];
		NewsfeedFragment feed = feedWithFriendsPost(home, friend);
		StandIn.post("/t/api/customer/publictextrecommend", "TokenValue=" + friend[0].getString("TokenValue") + "&MerchantID=2&Message=Best+slice");
		// A push asks the running sync for a pulse; after it the tab bar fetches the count of new posts.
		EventBus.getDefault().post(new SwipeEvent());
		// The button appears only after the pulse and the new-post count have both come back.
		StandIn.waitFor(() -> feed.newPostButton.getVisibility() == View.VISIBLE);
		feed.newPostButton.performClick();
		StandIn.waitFor(() -> feed.feedItems.size() == 2);
		assertTrue(showsText(card(feed, 0), "Best slice"));
		// One second of main-looper time lets the button's delayed hide run, after which it must
		// be GONE.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals(View.GONE, feed.newPostButton.getVisibility());
	}

	@Test
	public void makeARecommendationOpensThePlaceChooser() throws Exception {
		StandIn.logIn("Rita Recommender");
		HomeActivity home = home();
		// The button is looked up in the view of the fragment shown first, the feed.
		shown(home).getView().findViewById(R.id.make_a_recommendation).performClick();
		assertTrue(shown(home) instanceof ChoosePlaceFragment);
	}
}
