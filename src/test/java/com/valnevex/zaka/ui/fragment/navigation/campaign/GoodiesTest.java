package com.valnevex.zaka.ui.fragment.navigation.campaign;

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
import com.valnevex.zaka.ui.HomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Goodies: the list from my places, a goodie's detail, accept and redeem. */
@RunWith(RobolectricTestRunner.class)
public class GoodiesTest {
	static {
		StandIn.start();
	}

	static Fragment shown(HomeActivity home) {
		shadowOf(Looper.getMainLooper()).idle();
		return home.getSupportFragmentManager().findFragmentById(R.id.main_content);
	}

	/** The status the stand-in holds for my campaign 1 (Bean There Cafe's "Free refill"). */
	static String serverStatus() throws Exception {
		JSONObject pulse = (JSONObject) StandIn.post("/t/api/customer/pulse", "TokenValue=" + CurrentSession.CURRENT.getLoginInfo().getTokenValue());
		return pulse.getJSONArray("Campaigns").getJSONObject(0).getString("Status");
	}

	/** Saves Bean There Cafe (it has an open campaign), opens Places > Goodies and taps the goodie. */
	static GoodiesDetailFragment openGoodie(HomeActivity[] out) throws Exception {
		int me = StandIn.logIn("Gina Goodies").getUserId();
		StandIn.get("/t/api/customer/" + me + "/merchants/add/1?TokenValue=" + CurrentSession.CURRENT.getLoginInfo().getTokenValue());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		out[0] = home;
		StandIn.waitFor(() -> AppDatabase.DB.getActiveCampaigns().size() == 1);
		home.findViewById(R.id.tab_places).performClick();
		Fragment places = shown(home);
		places.getView().findViewById(R.id.tab_goodies).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		NearbyDealsFragment goodies = null;
		for (Fragment f : places.getChildFragmentManager().getFragments()) if (f instanceof NearbyDealsFragment) goodies = (NearbyDealsFragment) f;
		NearbyDealsFragment deals = goodies;
		StandIn.waitFor(() -> deals.groups.size() > 0 && deals.groups.get(0).listCampaign.size() == 1);
		assertEquals("Goodies From My Places", deals.headerTitle.getText().toString());
		View row = deals.adapter.getChildView(0, 0, false, null, deals.listView);
		assertTrue(row.toString(), showsText(row, "Free refill"));
		row.performClick();
		StandIn.waitFor(() -> "READ".equals(serverStatus()));
		return (GoodiesDetailFragment) shown(home);
	}

	static boolean showsText(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int k = 0; k < g.getChildCount(); k++) if (showsText(g.getChildAt(k), text)) return true;
		}
		return false;
	}

	@Test
	public void openingAGoodieMarksItReadAndSaveAcceptsIt() throws Exception {
		HomeActivity[] home = new HomeActivity[1];
		GoodiesDetailFragment detail = openGoodie(home);
		View v = detail.getView();
		assertTrue(showsText(v, "Free refill"));
		assertTrue(showsText(v, "Bean There Cafe"));
		v.findViewById(R.id.accept_btn).performClick();
		StandIn.waitFor(() -> "ACCEPTED".equals(serverStatus()));
		StandIn.waitFor(() -> AppDatabase.DB.getCampaignById(1).toAccepted());
		assertEquals(View.VISIBLE, v.findViewById(R.id.saved_btn).getVisibility());
	}

	@Test
	public void tapToRedeemWarnsThenClaimsAndShowsTheCodeWithACountdown() throws Exception {
		HomeActivity[] home = new HomeActivity[1];
		GoodiesDetailFragment detail = openGoodie(home);
		// The peel is a throttled control (one tap a second since boot); the host's clock starts near 0.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		detail.getView().findViewById(R.id.tap_to_redeem).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PeelWarningDialog warning = (PeelWarningDialog) detail.getFragmentManager().findFragmentByTag("PeelWarningDialog");
		warning.getView().findViewById(R.id.peel_btn).performClick();
		StandIn.waitFor(() -> "CLAIMED".equals(serverStatus()) && "CLAIMED".equals(AppDatabase.DB.getCampaignById(1).status));
		shadowOf(Looper.getMainLooper()).idle();
		View v = detail.getView();
		assertEquals(View.VISIBLE, v.findViewById(R.id.peel_type_one_time).getVisibility());
		assertEquals("REFILL", ((TextView) v.findViewById(R.id.peel_one_time_code)).getText().toString());
		// The 15-minute countdown runs: 15:00 or, a tick later, 14:5x.
		int minutes = Integer.parseInt(((TextView) v.findViewById(R.id.peel_one_time_hour)).getText().toString());
		assertTrue(minutes == 14 || minutes == 15);
	}
}
