/*
 * End-to-end Robolectric tests of recommending a place: choosing it, picking a friend, the News
 * Feed or a phone contact as recipient, and posting text or a photo. After each post, the tests
 * read the user's recommendations back through StandIn's API to confirm the post arrived.
 * makeFriend and savePlace seed data and are shared with RecommendFormTest and PhotoGridTest's
 * callers. withText finds a visible view by its text. friendToken is static state that each
 * makeFriend call overwrites. The SMS test also registers a content provider for the sent box and
 * cycles the activity through pause, stop, restart and resume.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import static com.valnevex.zaka.StandIn.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.HostProvider;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.BaseMerchantEvent;
import com.valnevex.zaka.event.CredentialsEvent;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.User;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.utils.GsonProvider;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.URLEncoder;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Recommend a place: choose the place, pick recipients, post. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {
	static {
		StandIn.start();
	}

	/** The stand-in token of the friend makeFriend made last. */
	static String friendToken;

	/** Makes a confirmed friend of the logged-in user on the stand-in and stores it as a pulse would. */
	static Friend makeFriend(User me, String name) throws Exception {
		// The user's token is read before StandIn.account runs, since only the user's session is
		// wanted here.
		String myToken = PhotoGridTest.token();
		JSONObject info = StandIn.account(name);
		friendToken = info.getString("TokenValue");
		// The new account adds the user first, then the user adds it back; the second response
		// becomes the Friend stored locally.
		StandIn.get("/t/api/user/friends/add?TokenValue=" + info.getString("TokenValue") + "&FriendUserID=" + me.getUserId());
		JSONObject json = (JSONObject) StandIn.get("/t/api/user/friends/add?TokenValue=" + myToken + "&FriendUserID=" + info.getInt("UserID"));
		// Gson maps the add response's JSON onto Friend fields.
		Friend friend = GsonProvider.getGson().fromJson(json.toString(), Friend.class);
		AppDatabase.DB.saveFriend(friend);
		return friend;
	}

	/** Stores place 1 as the user's saved place, as a pulse would. */
	static Merchant savePlace() throws Exception {
		Merchant place = new Merchant((JSONObject) StandIn.get("/t/api/merchant/1/profile?TokenValue=" + PhotoGridTest.token()));
		// The place is marked active before it is stored locally.
		place.setActive(true);
		AppDatabase.DB.saveMerchant(place);
		return place;
	}

	/**
	 * Depth-first search from v for the first TextView whose text equals text exactly and that
	 * isShown. It returns null when none matches, which callers use to assert that a row is
	 * absent.
	 */
	static View withText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void choosePlacePickFriendAndPost() throws Exception {
		User me = StandIn.logIn("Rita Recommend");
		Friend friend = makeFriend(me, "Fred Friend");
		savePlace();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ChoosePlaceFragment choose = ChoosePlaceFragment.newDefaultInstance();
		home.showFragment(choose);
		idle();
		StandIn.waitFor(() -> choose.sectionLetters.size() == 1);
		// Place 1 is the only saved place, so its initial "B" is the only section.
		assertEquals("B", choose.sectionLetters.get(0));
		choose.merchantsList.expandGroup(0);
		// performItemClick takes a flat position, so the packed position of group 0, child 0 is
		// converted after the group is expanded.
		int flat = choose.merchantsList.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
		choose.merchantsList.performItemClick(null, flat, 0);
		idle();
		RecommendationFragment recommend = (RecommendationFragment) StandIn.shown(home);
		assertEquals(1, recommend.place.getVenderId());

		home.findViewById(R.id.chose_recipients).performClick();
		idle();
		RefereePickerFragment picker = (RefereePickerFragment) StandIn.shown(home);
		StandIn.waitFor(() -> picker.sections.size() == 2);
		picker.adapter.getChildView(1, 0, false, null, picker.friendsList).performClick();
		assertEquals("Fred Friend", ((TextView) home.findViewById(R.id.recipient_selected)).getText().toString());
		// The Done control is found by its text anywhere in the window.
		withText(home.getWindow().getDecorView(), home.getString(R.string.done_search)).performClick();
		idle();
		assertSame(recommend, StandIn.shown(home));
		assertEquals(1, recommend.friends.size());

		recommend.description.setText("Try the latte");
		home.findViewById(R.id.post_button).performClick();
		// The success message shows for 1.5 s, then the screen closes.
		StandIn.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("ReferralSuccessDialog") != null);
		// Idling 1600 ms, just past the 1.5 s message, lets the delayed close run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		// Both this screen and the place chooser close.
		assertTrue(StandIn.shown(home) != recommend && !(StandIn.shown(home) instanceof ChoosePlaceFragment));
		// The "all" list must contain both the text and the friend's UserID, showing that the post
		// carried the recipient.
		JSONArray recs = (JSONArray) StandIn.post("/t/api/user/imagesandrecsfromthisuser/all",
				"TokenValue=" + PhotoGridTest.token() + "&params=" + URLEncoder.encode("{\"UserID\":" + me.getUserId() + ",\"offset\":0,\"Limit\":20}", "UTF-8"));
		assertTrue(recs.toString(), recs.toString().contains("Try the latte") && recs.toString().contains("" + friend.getUserID()));
	}

	@Test
	public void privatePlaceMadePublicAndPostedToNewsFeed() throws Exception {
		User me = StandIn.logIn("Nora Newsfeed");
		Merchant place = savePlace();
		// Saved as private, so the form starts with Post disabled.
		place.setPublic(false);
		AppDatabase.DB.saveMerchant(place);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// As the place profile's Recommend button does.
		RecommendationFragment recommend = RecommendationFragment.newInstance();
		home.showFragment(recommend);
		EventBus.getDefault().post(new BaseMerchantEvent(AppDatabase.DB.getMerchantById(1)));
		idle();
		assertFalse(recommend.postButton.isEnabled());

		home.findViewById(R.id.chose_newsfeed).performClick();
		idle();
		// Confirming the dialog must make the place public in the local database and enable Post.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(recommend.isPlaceShared && recommend.postButton.isEnabled());
		assertTrue(AppDatabase.DB.getMerchantById(1).isPublic());

		recommend.description.setText("Best beans in town");
		home.findViewById(R.id.post_button).performClick();
		StandIn.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("ReferralSuccessDialog") != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		assertTrue(StandIn.shown(home) != recommend);
		// Read from the "public" list, so finding the text shows the post went out as public.
		JSONArray recs = (JSONArray) StandIn.post("/t/api/user/imagesandrecsfromthisuser/public",
				"TokenValue=" + PhotoGridTest.token() + "&params=" + URLEncoder.encode("{\"UserID\":" + me.getUserId() + ",\"offset\":0,\"Limit\":20}", "UTF-8"));
		assertTrue(recs.toString(), recs.toString().contains("Best beans in town"));
	}

	@Test
	public void photoPostedToNewsFeed() throws Exception {
		User me = StandIn.logIn("Paula Photopost");
		Merchant place = savePlace();
		// With "save photos" off in the settings, the taken photo is deleted once posted.
		AppPreferences.INSTANCE.setSavePhoto(false);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		RecommendationFragment recommend = RecommendationFragment.newInstance(place);
		home.showFragment(recommend);
		idle();
		File photo = File.createTempFile("crop", ".jpg");
		EventBus.getDefault().post(new CredentialsEvent("orig", photo.getPath()));
		home.findViewById(R.id.chose_newsfeed).performClick();
		recommend.description.setText("Latte art");
		home.findViewById(R.id.post_button).performClick();
		StandIn.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("ReferralSuccessDialog") != null);
		// With setSavePhoto(false), the temporary photo must be gone once the success dialog
		// appears.
		assertFalse(photo.exists());
		JSONArray recs = (JSONArray) StandIn.post("/t/api/user/imagesandrecsfromthisuser/public",
				"TokenValue=" + PhotoGridTest.token() + "&params=" + URLEncoder.encode("{\"UserID\":" + me.getUserId() + ",\"offset\":0,\"Limit\":20}", "UTF-8"));
		// Entry 0 of the public list must be this post, with its Image holding the description and
		// MerchantID 1.
		JSONObject photo0 = recs.getJSONObject(0).getJSONObject("Image");
		assertEquals("Latte art", photo0.getString("Description"));
		assertEquals(1, photo0.getInt("MerchantID"));
	}

	/** The SMS app's sent box, holding the invite just sent. */
	public static class SentSms extends HostProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] {"body", "date"});
			cursor.addRow(new Object[] {"Hey, Check out my places on SpotPicks!", System.currentTimeMillis() + 1000});
			return cursor;
		}
	}

	@Test
	public void phoneContactInvitedBySmsThenReferred() throws Exception {
		User me = StandIn.logIn("Sam Sms");
		Merchant place = savePlace();
		// A local-only contact with a phone number and hash, picked as the recipient below.
		Friend contact = new Friend();
		contact.setName("Carl Contact");
		contact.setPhone("5125550199");
		contact.setPhoneHash("hash-carl");
		contact.setActive(1);
		contact.isLocalUser = true;
		AppDatabase.DB.saveFriend(contact);
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controller.get();
		RecommendationFragment recommend = RecommendationFragment.newInstance(place);
		home.showFragment(recommend);
		idle();
		home.findViewById(R.id.chose_recipients).performClick();
		idle();
		RefereePickerFragment picker = (RefereePickerFragment) StandIn.shown(home);
		StandIn.waitFor(() -> picker.sections.size() == 2);
		picker.adapter.getChildView(1, 0, false, null, picker.friendsList).performClick();
		withText(home.getWindow().getDecorView(), home.getString(R.string.done_search)).performClick();
		idle();

		// Without telephony the user is told so and may try again.
		home.findViewById(R.id.post_button).performClick();
		idle();
		// Before telephony is enabled, posting must show the not-supported message; the dialog is
		// dismissed so the retry starts clean.
		assertEquals(home.getString(R.string.dialog_referral_nosuport_device), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		shadowOf(home.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		home.findViewById(R.id.post_button).performClick();
		StandIn.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent sms = shadowOf(home).getNextStartedActivity();
		// The SMS intent targets smsto: with the contact's number and carries an invite body.
		assertEquals("smsto:5125550199", sms.getData().toString());
		assertTrue(sms.getStringExtra("sms_body").contains("SpotPicks"));

		// Back from the SMS app, the sent box is checked and the referral is posted.
		Robolectric.setupContentProvider(SentSms.class, "sms");
		// Set only for this block and cleared in finally, so later tests keep the default timer
		// behaviour.
		System.setProperty("robolectric.useRealCountDownTimer", "true");
		try {
			// The lifecycle steps play out a return from the SMS app; idling 1100 ms lets the
			// one-second timer finish.
			controller.pause().stop().restart().resume();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
			StandIn.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("ReferralSuccessDialog") != null);
		} finally {
			System.clearProperty("robolectric.useRealCountDownTimer");
		}
		JSONArray recs = (JSONArray) StandIn.post("/t/api/user/imagesandrecsfromthisuser/all",
				"TokenValue=" + PhotoGridTest.token() + "&params=" + URLEncoder.encode("{\"UserID\":" + me.getUserId() + ",\"offset\":0,\"Limit\":20}", "UTF-8"));
		// The posted referral must carry the contact's phone number.
		assertTrue(recs.toString(), recs.toString().contains("5125550199"));
	}
}
