/*
 * Tests of the goodies list and goodie detail, with results read back from the local AppDatabase
 * and from the server through a pulse call. openGoodies saves merchant 1 for a fresh user, can
 * mark its campaign read on the server, starts HomeActivity, waits for the sync to store that one
 * campaign, and opens Places then Goodies. openGoodie goes on to tap the first row into
 * GoodiesDetailFragment. The tests then accept, claim and redeem, filter and delete, or leave the
 * tab, and each step waits on the server status string or local state because the network work
 * ends off the main thread.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.app.AlertDialog;

import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.LocationEvent;
import com.valnevex.zaka.event.StringPairEvent;
import com.valnevex.zaka.model.CampainGroup;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import de.greenrobot.event.EventBus;

/** Goodies: the list from my places, a goodie's detail, accept and redeem. */
@RunWith(RobolectricTestRunner.class)
public class GoodiesTest {
	static {
		StandIn.start();
	}

	/**
	 * Idles through StandIn before reading the shown fragment, so transactions queued by a click
	 * have run; calls in this class use this version instead of StandIn.shown.
	 */
	static Fragment shown(HomeActivity home) {
		StandIn.idle();
		return StandIn.shown(home);
	}

	/** The status the stand-in holds for my campaign 1 (Bean There Cafe's "Free refill"). */
	static String serverStatus() throws Exception {
		JSONObject pulse = (JSONObject) StandIn.post("/t/api/customer/pulse", "TokenValue=" + CurrentSession.CURRENT.getLoginInfo().getTokenValue());
		// Reads Status only from the first entry of Campaigns; with one saved place holding one
		// campaign, that entry is campaign 1.
		return pulse.getJSONArray("Campaigns").getJSONObject(0).getString("Status");
	}

	/** Saves Bean There Cafe (it has an open campaign, read already or not) and opens Places > Goodies. */
	static NearbyDealsFragment openGoodies(HomeActivity[] out, boolean read) throws Exception {
		int me = StandIn.logIn("Gina Goodies").getUserId();
		StandIn.get("/t/api/customer/" + me + "/merchants/add/1?TokenValue=" + CurrentSession.CURRENT.getLoginInfo().getTokenValue());
		// Marking the campaign read on the server before the activity starts lets the first sync
		// store it as READ.
		if (read) StandIn.get("/t/api/customer/" + me + "/campaigns/read/1?TokenValue=" + CurrentSession.CURRENT.getLoginInfo().getTokenValue());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		out[0] = home;
		// Waits for exactly one active campaign with the expected status; the lambda can read read
		// because the parameter is effectively final.
		StandIn.waitFor(() -> AppDatabase.DB.getActiveCampaigns().size() == 1 && (read ? "READ" : "UNREAD").equals(AppDatabase.DB.getActiveCampaigns().get(0).status));
		home.findViewById(R.id.tab_places).performClick();
		Fragment places = shown(home);
		places.getView().findViewById(R.id.tab_goodies).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		NearbyDealsFragment goodies = null;
		// The goodies page is a child fragment of the places screen, found by type; if several
		// match the last one wins, and if none match goodies stays null.
		for (Fragment f : places.getChildFragmentManager().getFragments()) if (f instanceof NearbyDealsFragment) goodies = (NearbyDealsFragment) f;
		// goodies is reassigned in the loop, so it is copied into a variable that the lambda below
		// is allowed to capture.
		NearbyDealsFragment deals = goodies;
		StandIn.waitFor(() -> deals.groups.size() > 0 && deals.groups.get(0).listCampaign.size() == 1);
		assertEquals("Goodies From My Places", deals.headerTitle.getText().toString());
		return deals;
	}

	/**
	 * Opens the goodies and taps the goodie, read already (tapping an unread one sends READ twice,
	 * which could land after a later accept or claim on the stand-in).
	 */
	static GoodiesDetailFragment openGoodie(HomeActivity[] home) throws Exception {
		NearbyDealsFragment deals = openGoodies(home, true);
		// Builds group 0, child 0 straight from the adapter with no convertView, instead of
		// relying on rows the ListView has laid out.
		View row = deals.adapter.getChildView(0, 0, false, null, deals.listView);
		// The row's toString is the failure message, so a failing run shows which view was built.
		assertTrue(row.toString(), showsText(row, "Free refill"));
		row.performClick();
		return (GoodiesDetailFragment) shown(home[0]);
	}

	/**
	 * Searches the view tree depth first and returns true at the first TextView whose text
	 * contains the string, so a longer label also matches.
	 */
	static boolean showsText(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int k = 0; k < g.getChildCount(); k++) if (showsText(g.getChildAt(k), text)) return true;
		}
		return false;
	}

	@Test
	public void tappingAnUnreadGoodieMarksItReadAndOpensIt() throws Exception {
		HomeActivity[] home = new HomeActivity[1];
		NearbyDealsFragment deals = openGoodies(home, false);
		deals.adapter.getChildView(0, 0, false, null, deals.listView).performClick();
		// The server's status turning READ is what proves the tap marked the goodie read; the
		// detail screen is checked after.
		StandIn.waitFor(() -> "READ".equals(serverStatus()));
		assertTrue(showsText(((GoodiesDetailFragment) shown(home[0])).getView(), "Free refill"));
	}

	@Test
	public void openingAGoodieShowsItAndSaveAcceptsIt() throws Exception {
		HomeActivity[] home = new HomeActivity[1];
		GoodiesDetailFragment detail = openGoodie(home);
		View v = detail.getView();
		assertTrue(showsText(v, "Free refill"));
		assertTrue(showsText(v, "Bean There Cafe"));
		v.findViewById(R.id.accept_btn).performClick();
		StandIn.waitFor(() -> "ACCEPTED".equals(serverStatus()));
		// Local state is polled too, because the server can say ACCEPTED before the sync updates
		// campaign 1 in the database.
		StandIn.waitFor(() -> AppDatabase.DB.getCampaignById(1).toAccepted());
		assertEquals(View.VISIBLE, v.findViewById(R.id.saved_btn).getVisibility());
		v.findViewById(R.id.print_deal_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(detail.getFragmentManager().findFragmentByTag("PrintGoodies") instanceof PrintGoodiesDialog);
		((PrintGoodiesDialog) detail.getFragmentManager().findFragmentByTag("PrintGoodies")).dismiss();
		v.findViewById(R.id.header).performClick();
		// Tapping the header opens the place's profile.
		assertTrue(shown(home[0]) instanceof PlaceProfileFragment);
	}

	@Test
	public void tapToRedeemWarnsThenClaimsAndShowsTheCodeWithACountdown() throws Exception {
		HomeActivity[] home = new HomeActivity[1];
		GoodiesDetailFragment detail = openGoodie(home);
		// The peel is a throttled control (one tap a second since boot); the host's clock starts near 0.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		detail.getView().findViewById(R.id.tap_to_redeem).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The warning dialog is looked up by tag, and its peel button confirms the claim.
		PeelWarningDialog warning = (PeelWarningDialog) detail.getFragmentManager().findFragmentByTag("PeelWarningDialog");
		warning.getView().findViewById(R.id.peel_btn).performClick();
		// Both the server and the local row must read CLAIMED before the code view is checked.
		StandIn.waitFor(() -> "CLAIMED".equals(serverStatus()) && "CLAIMED".equals(AppDatabase.DB.getCampaignById(1).status));
		shadowOf(Looper.getMainLooper()).idle();
		View v = detail.getView();
		assertEquals(View.VISIBLE, v.findViewById(R.id.peel_type_one_time).getVisibility());
		// The one-time code view shows the campaign's code text.
		assertEquals("REFILL", ((TextView) v.findViewById(R.id.peel_one_time_code)).getText().toString());
		// The 15-minute countdown runs: 15:00 or, a tick later, 14:5x.
		int minutes = Integer.parseInt(((TextView) v.findViewById(R.id.peel_one_time_hour)).getText().toString());
		assertTrue(minutes == 14 || minutes == 15);
		// "Mark as redeemed" slides in and takes touches a second later; a press and release redeems it.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		View mark = v.findViewById(R.id.mark_as_redeemed_btn);
		// A touch at (1, 1) with down and event times of 0 and no meta state, so it lands inside
		// the button.
		mark.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		mark.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		// A redeemed time above 0 means a date was stored, not the epoch.
		assertTrue(AppDatabase.DB.getCampaignById(1).getRedeemedDate().getTime() > 0);
		assertEquals(View.GONE, v.findViewById(R.id.mark_as_redeemed_view).getVisibility());
	}

	@Test
	public void localSearchFiltersAndTheRowMenuDeletesAGoodie() throws Exception {
		HomeActivity[] home = new HomeActivity[1];
		NearbyDealsFragment deals = openGoodies(home, true);
		// A location fix (from Play services on a device) brings the "Nearby Goodies" group.
		Location austin = new Location("test");
		austin.setLatitude(30.2672);
		austin.setLongitude(-97.7431);
		EventBus.getDefault().post(new LocationEvent(austin));
		// The second group gets two goodies once the fix is handled, and its header must read
		// "Nearby Goodies".
		StandIn.waitFor(() -> deals.groups.size() == 2 && deals.adapter.getChildrenCount(1) == 2);
		assertTrue(showsText(deals.adapter.getGroupView(1, true, null, deals.listView), "Nearby Goodies"));
		// The search bar above the tabs posts its query when the keyboard closes.
		EventBus.getDefault().post(new StringPairEvent("", "pizza"));
		// A query that matches nothing shows the empty view.
		StandIn.waitFor(() -> deals.getView().findViewById(R.id.empty_view_goodies).getVisibility() == View.VISIBLE);
		// This query brings the single goodie back into the first group.
		EventBus.getDefault().post(new StringPairEvent("", "REFILL"));
		StandIn.waitFor(() -> deals.groups.size() > 0 && deals.groups.get(0).listCampaign.size() == 1);
		assertEquals(View.GONE, deals.getView().findViewById(R.id.empty_view_goodies).getVisibility());
		deals.adapter.getChildView(0, 0, false, null, deals.listView).findViewById(R.id.menu_button).performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		// Calls the popup's click listener directly with the delete item rather than tapping a
		// drawn menu row.
		shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_delete));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Gone from the list at once (a pulse arriving now may also rebuild the list without it).
		for (CampainGroup group : deals.groups) assertEquals(0, group.listCampaign.size());
		// On the server the deleted goodie is hidden, not removed, and locally no active campaign
		// remains.
		StandIn.waitFor(() -> "HIDDEN".equals(serverStatus()));
		assertTrue(AppDatabase.DB.getActiveCampaigns().isEmpty());
	}

	@Test
	public void leavingTheGoodiesMarksUnreadOnesRead() throws Exception {
		HomeActivity[] home = new HomeActivity[1];
		openGoodies(home, false);
		assertEquals("UNREAD", serverStatus());
		// Switching to the newsfeed leaves the goodies page, and that alone should move the unread
		// goodie to READ on the server.
		home[0].findViewById(R.id.tab_newsfeed).performClick();
		StandIn.waitFor(() -> "READ".equals(serverStatus()));
	}
}
