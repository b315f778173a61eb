/*
 * Drives the settings screen end to end on a Robolectric HomeActivity after StandIn.logIn, always
 * reaching it through openSettings and reading the current screen with shown(home). Each test
 * clicks a view, calls idle() and then checks the next fragment, the server's reply or
 * AppPreferences. The server is read with the session token from token(), and StandIn.waitFor
 * polls where a reply arrives later. Back navigation uses home.popFragment(false), and the
 * following clicks go to the settings fragment taken before.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import static com.valnevex.zaka.StandIn.idle;
import static com.valnevex.zaka.StandIn.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.CheckBox;

import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.account.ChangePasswordFragment;
import com.valnevex.zaka.ui.fragment.navigation.userprofile.FriendPrivacyFragment;
import com.valnevex.zaka.ui.fragment.navigation.userprofile.LinkSocialAccountsFragment;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceSettingsFragment;

import android.widget.ListView;

import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Merchant;

import org.json.JSONObject;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valnevex.zaka.ui.IHLLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings, opened from the own profile: each item opens its screen (help/report load their page), the save-photo toggle. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	static {
		StandIn.start();
	}

	/**
	 * Opens the profile tab and then its settings button; if the screen shown then is not a
	 * SettingsFragment, the cast throws and the calling test fails.
	 */
	static SettingsFragment openSettings(HomeActivity home) {
		home.findViewById(R.id.tab_profile).performClick();
		idle();
		shown(home).getView().findViewById(R.id.setting_button).performClick();
		idle();
		return (SettingsFragment) shown(home);
	}

	@Test
	public void eachItemOpensItsScreen() throws Exception {
		StandIn.logIn("Sam Settings");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle();
		SettingsFragment settings = openSettings(home);
		// Parallel to screens below: items[i] must open screens[i], so both arrays hold nine
		// entries in the same order; help and report both open WebPageFragment.
		int[] items = {R.id.setting_item_change_pw, R.id.setting_item_edit_profile, R.id.setting_item_place_privacy,
				R.id.setting_item_follow, R.id.setting_item_notification, R.id.setting_item_email_notification,
				R.id.setting_item_social, R.id.setting_item_help, R.id.setting_item_report};
		Class<?>[] screens = {ChangePasswordFragment.class, FriendPrivacyFragment.class, PlaceSettingsFragment.class,
				MerchantPrivacyFragment.class, PushNotificationSettingsFragment.class, EmailNotificationSettingsFragment.class,
				LinkSocialAccountsFragment.class, WebPageFragment.class, WebPageFragment.class};
		for (int i = 0; i < items.length; i++) {
			settings.getView().findViewById(items[i]).performClick();
			idle();
			assertEquals(screens[i], shown(home).getClass());
			// For the two web items, the shadow WebView's last loaded URL is checked for the site
			// prefix, showing which page was asked for.
			if (shown(home) instanceof WebPageFragment) {
				assertTrue(shadowOf(((WebPageFragment) shown(home)).webView).getLastLoadedUrl().startsWith("http://www.cityguide.example/"));
			}
			// Pops back so the next item is clicked on the settings view again; the assert below
			// stops the loop if the pop landed elsewhere.
			home.popFragment(false);
			idle();
			assertTrue(shown(home) instanceof SettingsFragment);
		}
		CheckBox save = (CheckBox) settings.getView().findViewById(R.id.setting_photo_checkbox);
		// The toggle is checked against whatever the preference held before, so the test passes
		// from either starting value.
		boolean was = AppPreferences.INSTANCE.isSavePhoto();
		save.performClick();
		assertEquals(!was, AppPreferences.INSTANCE.isSavePhoto());
	}

	static String token() {
		// The logged-in session's token, sent as TokenValue on every server call in these tests.
		return CurrentSession.CURRENT.getLoginInfo().getTokenValue();
	}

	/** Follow places' posts: ticking a stored place follows its bulletins, which then reach the feed; push settings tick likewise. */
	@Test
	public void followPlacePostsReachesNewsfeed() throws Exception {
		StandIn.logIn("Fay Follow");
		// Fetches merchant 1's profile from the server and stores it locally, so the follow list
		// has the one place the waits below expect.
		AppDatabase.DB.saveMerchant(new Merchant((JSONObject) StandIn.get("/t/api/merchant/1/profile?TokenValue=" + token())));
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle();
		openSettings(home).getView().findViewById(R.id.setting_item_follow).performClick();
		idle();
		final MerchantPrivacyFragment follow = (MerchantPrivacyFragment) shown(home);
		StandIn.waitFor(() -> follow.merchants.size() == 1);
		ListView list = (ListView) follow.getView().findViewById(R.id.merchant_privacy_list);
		// Makes the ListView create its row views, so getChildAt(0) gives a row instead of null.
		shadowOf(list).populateItems();
		CheckBox box = (CheckBox) list.getChildAt(0).findViewById(R.id.merchant_privacy_cb);
		box.performClick();
		home.popFragment(false);
		idle();
		shown(home).getView().findViewById(R.id.setting_item_notification).performClick();
		idle();
		PushNotificationSettingsFragment push = (PushNotificationSettingsFragment) shown(home);
		StandIn.waitFor(() -> push.allMerchants.size() == 1);
		list = (ListView) push.getView().findViewById(R.id.merchant_privacy_list);
		shadowOf(list).populateItems();
		((CheckBox) list.getChildAt(0).findViewById(R.id.merchant_privacy_cb)).performClick();
		// Read straight after the click without waiting, so the push tick must already be in the
		// local database.
		assertEquals(1, AppDatabase.DB.getAllMerchants().get(0).getFollowingNotification());
		// Polls the newsfeed until a BulletinBoard item shows up, which proves the earlier follow
		// tick reached the server.
		StandIn.waitFor(() -> StandIn.post("/t/api/customer/newsfeed", "TokenValue=" + token() + "&Offset=0&Limit=30").toString().contains("BulletinBoard"));
		assertEquals(1, AppDatabase.DB.getAllMerchants().get(0).getFollowingNewsfeed());
	}

	/** Email notifications: each choice reaches the server and the label; logout opens the login screen. */
	@Test
	public void emailSettingsSaveAndLogout() throws Exception {
		int uid = StandIn.logIn("Eve Email").getUserId();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle();
		SettingsFragment settings = openSettings(home);
		settings.getView().findViewById(R.id.setting_item_email_notification).performClick();
		idle();
		Fragment email = shown(home);
		// Each pair opens one chooser and picks an option: referral mail becomes "Sometimes" and
		// public referral mail becomes "never".
		email.getView().findViewById(R.id.container_framlayout).performClick();
		email.getView().findViewById(R.id.sometimes_check).performClick();
		email.getView().findViewById(R.id.container_public_framlayout).performClick();
		email.getView().findViewById(R.id.never_public_check).performClick();
		assertEquals("Sometimes", ((TextView) email.getView().findViewById(R.id.email_settings)).getText().toString());
		StandIn.waitFor(() -> {
			JSONObject u = (JSONObject) StandIn.get("/t/api/user/" + uid + "/profile?TokenValue=" + token());
			// The label says "Sometimes" while the server stores INFREQUENTLY; both settings must
			// arrive before the wait ends.
			return "INFREQUENTLY".equals(u.optString("ReferralEmailSetting")) && "NEVER".equals(u.optString("PublicReferralEmailSetting"));
		});
		home.popFragment(false);
		idle();
		// A nonzero pulse date, so the 0 checked after logout shows that logout reset it.
		AppPreferences.INSTANCE.saveLastPulseDate(12345L);
		settings.getView().findViewById(R.id.setting_item_logout).performClick();
		idle();
		// Logout first asks for confirmation, and the positive button carries it out.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(IHLLoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(home.isFinishing());
		// The next account on the device syncs from scratch, not from this one's last pulse.
		assertEquals(0L, AppPreferences.INSTANCE.getLastPulseDate());
		assertTrue(android.text.TextUtils.isEmpty(AppPreferences.INSTANCE.getLoginInfo()));
	}

	/** The in-app web page (help): back is enabled once there is history, and refresh reloads a finished page. */
	@Test
	public void helpPageBrowses() throws Exception {
		StandIn.logIn("Hal Help");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle();
		openSettings(home).getView().findViewById(R.id.setting_item_help).performClick();
		idle();
		WebPageFragment web = (WebPageFragment) shown(home);
		View back = web.getView().findViewById(R.id.back_button);
		assertTrue(web.loading);
		// The host loads no pages: the page events are played to the app's client.
		shadowOf(web.webView).getWebViewClient().onPageFinished(web.webView, web.webView.getUrl());
		// Once the first page has finished, loading is off and back stays disabled, since there is
		// no history yet.
		assertTrue(!web.loading && !back.isEnabled());
		web.webView.loadUrl("http://www.cityguide.example/faq#more");
		// The shadow has no real history, so the test sets canGoBack itself before it plays the
		// start and finish events.
		shadowOf(web.webView).setCanGoBack(true);
		shadowOf(web.webView).getWebViewClient().onPageStarted(web.webView, web.webView.getUrl(), null);
		assertTrue(web.loading);
		shadowOf(web.webView).getWebViewClient().onPageFinished(web.webView, web.webView.getUrl());
		assertTrue(back.isEnabled());
		back.performClick();
		// Back and refresh are counted by the shadow: each click must call goBack or reload
		// exactly once.
		assertEquals(1, shadowOf(web.webView).getGoBackInvocations());
		web.getView().findViewById(R.id.refresh_button).performClick();
		assertEquals(1, shadowOf(web.webView).getReloadInvocations());
	}
}
