/*
 * Exercises the newsfeed's cards under Robolectric. Each test builds accounts, friendships, posts
 * and place follows through StandIn's API calls, opens HomeActivity, then binds single cards
 * through the list adapter and clicks their views. Every result is checked twice: in the UI
 * (counts, shown fragment, text) and by reading the API or AppDatabase again. Actions finish after
 * the click returns, so each check is polled with StandIn.waitFor. Setup comes from NewsfeedTest's
 * static helpers, and StandIn.start runs once when the class loads, before any test.
 */
package com.valnevex.zaka.ui.fragment.navigation.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.valnevex.zaka.StandIn.account;
import static com.valnevex.zaka.ui.fragment.navigation.newsfeed.NewsfeedTest.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.NewsfeedObject;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;
import com.valnevex.zaka.ui.fragment.feature.recommend.PhotoRecommendFragment2;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;


/** The newsfeed's cards: each kind, and the like, place, comment, heart and header actions. */
@RunWith(RobolectricTestRunner.class)
public class NewsfeedCardsTest {
	static {
		// Runs once at class load, so StandIn is started before any test or helper sends a request
		// through it.
		StandIn.start();
	}

	/**
	 * Reads the user's feed directly from the API rather than from the app, so a test can see
	 * whether a card action reached the server; item i of the returned array is given back, and an
	 * index past the end throws JSONException.
	 */
	static JSONObject myFeedItem(int i) throws Exception {
		JSONArray items = (JSONArray) StandIn.post("/t/api/customer/newsfeed", "TokenValue=" + CurrentSession.CURRENT.getLoginInfo().getTokenValue());
		return items.getJSONObject(i);
	}

	@Test
	public void cardLikeHeartAndHeaderActions() throws Exception {
		// One-element arrays let feedWithFriendsPost hand back the activity and the friend's
		// account as well as the fragment it returns.
		HomeActivity[] home = new HomeActivity[1];
		JSONObject[] friend = new JSONObject[1];
		NewsfeedFragment feed = feedWithFriendsPost(home, friend);
		View card = card(feed, 0);
		// The like count on the bound card changes at once, but the server's LikeCount is polled
		// because the like request completes later.
		card.findViewById(R.id.action_like).performClick();
		assertEquals("1", ((TextView) card.findViewById(R.id.count_like)).getText().toString());
		StandIn.waitFor(() -> myFeedItem(0).getJSONObject("TextRecommend").getInt("LikeCount") == 1);
		// The place box opens the place (fetched, as it is not stored yet); comments open the post.
		card.findViewById(R.id.place_profile_container).performClick();
		StandIn.waitFor(() -> shown(home[0]) instanceof PlaceProfileFragment);
		// Popping returns to the feed, so the next click on the card starts from the same screen.
		home[0].popCurrentFragment();
		card.findViewById(R.id.comment_tabbar).performClick();
		assertTrue(shown(home[0]) instanceof PhotoRecommendFragment2);
		home[0].popCurrentFragment();
		// Idling the main looper finishes the pop before the card's next view is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		card.findViewById(R.id.place_add).performClick();
		// Adding the place is checked in two stores: the local database gains merchant 1, and the
		// pulse call lists it first among the user's merchants.
		StandIn.waitFor(() -> AppDatabase.DB.getMerchantById(1) != null);
		JSONObject pulse = (JSONObject) StandIn.post("/t/api/customer/pulse", "TokenValue=" + CurrentSession.CURRENT.getLoginInfo().getTokenValue());
		assertEquals(1, pulse.getJSONObject("Merchants").getJSONArray("merchants").getJSONObject(0).getInt("MerchantID"));
		// A new view is bound from the adapter for position 0 instead of reusing the earlier card.
		card(feed, 0).findViewById(R.id.newsfeed_author).performClick();
		assertTrue(shown(home[0]) instanceof FriendProfileFragment);
	}

	/** The card of the first feed item of a kind (NewsfeedObject's type constants). */
	static View cardOfKind(NewsfeedFragment feed, int kind) {
		// Scans feedItems in order and binds the first match, so index k becomes adapter position
		// k + 1 through card; with no match it fails with an AssertionError naming the kind.
		for (int k = 0; k < feed.feedItems.size(); k++) if (feed.feedItems.get(k).getItemViewType() == kind) return card(feed, k);
		throw new AssertionError("no card of kind " + kind);
	}

	@Test
	public void cardsOfEachKindShowTheirContent() throws Exception {
		// me is the logged-in user's id and mine its token, used for each later call made as that
		// user.
		int me = StandIn.logIn("Kim Kinds").getUserId();
		String mine = CurrentSession.CURRENT.getLoginInfo().getTokenValue();
		JSONObject friend = account("Pat Photos");
		befriend(friend);
		// Saving merchant 1 and following its bulletin posts are what make its goodie and bulletin
		// items eligible for this user's feed.
		StandIn.get("/t/api/customer/" + me + "/merchants/add/1?TokenValue=" + mine);
		StandIn.get("/t/api/Customer/bbNewsfeed/follow?MerchantID=1&TokenValue=" + mine);
		// The friend uploads a public photo tagged with merchant 1, then refers that place to me,
		// giving a friend-photo item and a referral item.
		int album = StandIn.album(friend.getInt("UserID"), friend.getString("TokenValue"), "CUSTOMER_PHOTOS");
		StandIn.post("/t/api/albums/" + album + "/upload", "TokenValue=" + friend.getString("TokenValue") + "&MerchantID=1&Public=1&Description=Latte+art");
		StandIn.post("/t/api/customer/refer", "TokenValue=" + friend.getString("TokenValue") + "&params="
				+ URLEncoder.encode("{\"VendorIDs\":[{\"MerchantID\":1}],\"RefereeIDs\":[" + me + "],\"Message\":\"Try the coffee\"}", "UTF-8"));
		// a photo of the place's own, in its album
		JSONObject owner = account("Bea Owner");
		// The first album listed for user 1, read with the owner's token, is taken as the place's
		// album; its upload becomes a place-photo item.
		int placeAlbum = ((JSONArray) StandIn.get("/t/api/user/1/albums?TokenValue=" + owner.getString("TokenValue"))).getJSONObject(0).getInt("AlbumID");
		StandIn.post("/t/api/albums/" + placeAlbum + "/upload", "TokenValue=" + owner.getString("TokenValue") + "&Description=Fresh+pastries");
		HomeActivity home = home();
		NewsfeedFragment feed = (NewsfeedFragment) shown(home);
		// Goodie and bulletin cards show only for a stored place whose posts I follow: once the first
		// sync has stored it and the friend, a refresh brings every kind.
		StandIn.waitFor(() -> AppDatabase.DB.getMerchantById(1) != null && AppDatabase.DB.getFriendByUserId(friend.getInt("UserID")) != null && !feed.loading);
		feed.onRefresh();
		// Waits for all six items and for loading to stop, since cards are bound straight from
		// feedItems.
		StandIn.waitFor(() -> feed.feedItems.size() == 6 && !feed.loading);
		assertTrue(showsText(cardOfKind(feed, NewsfeedObject.FRIEND_IMAGE), "Pat Photos"));
		assertTrue(showsText(cardOfKind(feed, NewsfeedObject.GOODIES), "Free refill"));
		View referral = cardOfKind(feed, NewsfeedObject.REFERRAL);
		// The referral card must show the place's name, its description and an opening-hours line
		// starting with "Open @".
		assertTrue(showsText(referral, "Bean There Cafe") && showsText(referral, "Coffee roasted in house.") && showsText(referral, "Open @"));
		assertTrue(showsText(cardOfKind(feed, NewsfeedObject.PLACE_IMAGE), "Fresh pastries"));
		View bulletin = cardOfKind(feed, NewsfeedObject.BULLETIN_BOARD);
		assertTrue(showsText(bulletin, "Holiday hours"));
		// Hide the place's bulletin posts from its card's menu.
		bulletin.findViewById(R.id.unfollow_icon).performClick();
		// Robolectric keeps the most recently shown popup, which is the one the icon click just
		// opened.
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		assertEquals("Hide Bean There Cafe's post", menu.getMenu().findItem(R.id.menu_unfollow).getTitle().toString());
		// The menu item's listener is called directly, because the shadow popup is never drawn on
		// screen to be tapped.
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_unfollow));
		// Unfollowing must reach both the server profile and the stored merchant, each with
		// FollowingNewsfeed set to 0.
		StandIn.waitFor(() -> ((JSONObject) StandIn.get("/t/api/merchant/1/profile?TokenValue=" + mine)).getInt("FollowingNewsfeed") == 0);
		assertEquals(0, AppDatabase.DB.getMerchantById(1).getFollowingNewsfeed());
		// Reloaded, the feed leaves out the hidden place's bulletin posts, photos and goodies.
		feed.onRefresh();
		StandIn.waitFor(() -> !feed.loading && feed.feedItems.size() == 2);
		// Each remaining item is checked by type, so any place-side kind left over fails the test.
		for (NewsfeedObject item : feed.feedItems) assertTrue(item.getItemViewType() == NewsfeedObject.FRIEND_IMAGE || item.getItemViewType() == NewsfeedObject.REFERRAL);
	}
}
