/*
 * Robolectric tests of the recommend form and the screens it opens: photo preview and camera, the
 * Facebook share box, the place chooser and its search, the recipient picker's rules, the one-time
 * public/private tip, and the place list's refresh. Data seeding and view lookup are delegated to
 * RecommendTest's helpers, and StandIn is started once per class load. Each test logs in a fresh
 * user and seeds friends or saved places. It then shows a fragment in a HomeActivity, drives it
 * through view clicks, EventBus posts and looper idling, and asserts on views or on the fragments'
 * package-visible fields.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import static com.valnevex.zaka.StandIn.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.ui.fragment.feature.maps.SuggestionLandingFragment;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.BaseMerchantEvent;
import com.valnevex.zaka.event.CredentialsEvent;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.User;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.IHLRecommendationPhotoViewActivity;
import com.valnevex.zaka.ui.fragment.navigation.camera.CameraFragment;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The recommend form: photo controls, Facebook box, change place, the recipient picker's rules. */
@RunWith(RobolectricTestRunner.class)
public class RecommendFormTest {
	static {
		// Runs once when the class loads, before any test seeds data.
		StandIn.start();
	}

	/**
	 * This and the next two helpers delegate to RecommendTest, so both test classes seed data and
	 * search views the same way.
	 */
	static View withText(View v, String text) {
		return RecommendTest.withText(v, text);
	}

	static Merchant savePlace() throws Exception {
		return RecommendTest.savePlace();
	}

	static Friend makeFriend(User me, String name) throws Exception {
		return RecommendTest.makeFriend(me, name);
	}

	/**
	 * Opens the recipient picker from the form on top and returns it once its section list reaches
	 * the given size. In these tests, a News Feed row plus one friend's initial gives 2.
	 * lastSentTime is reset first so that a second or third opening in the same test passes the
	 * form's tap-spacing check.
	 */
	static RefereePickerFragment openPicker(HomeActivity home, int sections) throws Exception {
		RecommendationFragment recommend = (RecommendationFragment) StandIn.shown(home);
		recommend.lastSentTime = 0; // taps more than half a second apart
		home.findViewById(R.id.chose_recipients).performClick();
		idle();
		RefereePickerFragment picker = (RefereePickerFragment) StandIn.shown(home);
		// Sections load asynchronously, so the size is polled and the looper is idled again before
		// the picker is used.
		StandIn.waitFor(() -> picker.sections.size() == sections);
		idle();
		return picker;
	}

	@Test
	public void photoControlsAndFacebookBoxUncheckedWhenLinkCancelled() throws Exception {
		StandIn.logIn("Phil Photo");
		Merchant place = savePlace();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		RecommendationFragment recommend = RecommendationFragment.newInstance(place);
		home.showFragment(recommend);
		idle();
		// A real temporary file, so its path can be matched in the preview intent.
		File photo = File.createTempFile("crop", ".jpg");
		// As PhotoCropFragment answers.
		EventBus.getDefault().post(new CredentialsEvent("orig", photo.getPath()));
		idle();
		// With a photo attached, remove_photo shows, and tapping the photo starts the preview
		// activity with the path as "photo_path". After removal, the same tap opens CameraFragment
		// instead.
		assertEquals(View.VISIBLE, home.findViewById(R.id.remove_photo).getVisibility());
		home.findViewById(R.id.photo_view).performClick();
		Intent preview = shadowOf(home).getNextStartedActivity();
		assertEquals(IHLRecommendationPhotoViewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals(photo.getPath(), preview.getStringExtra("photo_path"));
		home.findViewById(R.id.remove_photo).performClick();
		idle();
		assertEquals(View.GONE, home.findViewById(R.id.remove_photo).getVisibility());
		home.findViewById(R.id.photo_view).performClick();
		idle();
		assertTrue(StandIn.shown(home) instanceof CameraFragment);
		// The camera is popped so the form is on top again for the share-box checks.
		home.popCurrentFragment();
		idle();

		// The account has no Facebook link: the link prompt shows, and cancelling it unchecks the box.
		home.findViewById(R.id.chose_newsfeed).performClick();
		idle();
		assertTrue(recommend.shareFacebookBox.isEnabled());
		recommend.shareFacebookBox.performClick();
		idle();
		assertTrue(recommend.shareFacebookBox.isChecked());
		// Pressing the negative button of the latest dialog acts as cancelling the link prompt;
		// the box must then read unchecked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(recommend.shareFacebookBox.isChecked());
	}

	@Test
	public void changePlaceBySearchingSavedPlaces() throws Exception {
		StandIn.logIn("Cleo Change");
		Merchant first = savePlace();
		// Place 2 is stored as a second active saved place, so the chooser shows two section
		// letters.
		Merchant second = new Merchant((JSONObject) StandIn.get("/t/api/merchant/2/profile?TokenValue=" + PhotoGridTest.token()));
		second.setActive(true);
		AppDatabase.DB.saveMerchant(second);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		RecommendationFragment recommend = RecommendationFragment.newInstance(first);
		home.showFragment(recommend);
		idle();
		home.findViewById(R.id.change_place).performClick();
		idle();
		ChoosePlaceFragment choose = (ChoosePlaceFragment) StandIn.shown(home);
		StandIn.waitFor(() -> choose.sectionLetters.size() == 2);

		home.findViewById(R.id.search_tap_handler).performClick();
		EditText search = (EditText) home.findViewById(R.id.search_input);
		// setText filters at once, so emptyPlaceView is checked without idling.
		search.setText("no such place");
		assertEquals(View.VISIBLE, choose.emptyPlaceView.getVisibility());
		// Characters 1 to 4 of the second place's name, upper-cased, must still find exactly that
		// place. The test therefore expects a case-insensitive match that need not start at the
		// beginning of the name.
		String part = second.getFullName().substring(1, 5).toUpperCase();
		search.setText(part);
		assertEquals(1, choose.searchResultList.getAdapter().getCount());
		// Picking the only result must return to the same form instance, with its place and the
		// place_name text replaced.
		choose.searchResultList.performItemClick(null, 0, 0);
		idle();
		assertSame(recommend, StandIn.shown(home));
		assertEquals(second.getVenderId(), recommend.place.getVenderId());
		assertEquals(second.getFullName(), ((TextView) home.findViewById(R.id.place_name)).getText().toString());

		// No saved place matches: "search for places" leads to the Places tab's search.
		home.findViewById(R.id.change_place).performClick();
		idle();
		ChoosePlaceFragment again = (ChoosePlaceFragment) StandIn.shown(home);
		StandIn.waitFor(() -> again.sectionLetters.size() == 2);
		home.findViewById(R.id.search_tap_handler).performClick();
		((EditText) home.findViewById(R.id.search_input)).setText("no such place");
		again.emptyPlaceView.findViewById(R.id.search_for_places).performClick();
		// Idling 300 ms lets delayed work posted by the button run before the shown fragment is
		// checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(StandIn.shown(home) instanceof SuggestionLandingFragment);
	}

	@Test
	public void pickerListsTheFriendsWhenAContactNameIsOnlyBlanks() throws Exception {
		User me = StandIn.logIn("Bill Blank");
		makeFriend(me, "Fran Friend");
		Friend blank = makeFriend(me, "Nameless Ned");
		// the address book's name for Ned is only a blank
		blank.setName(" ");
		// isLocalUser marks the entry as an address-book contact whose stored name is a single
		// space.
		blank.isLocalUser = true;
		AppDatabase.DB.saveFriend(blank);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.showFragment(RecommendationFragment.newInstance(savePlace()));
		idle();
		// the News Feed row and Fran's "F"; the blank name gets no section
		RefereePickerFragment picker = openPicker(home, 2);
		// Index 0 holds the News Feed row, so index 1 is the first friend letter.
		assertEquals("F", picker.sections.get(1).title);
	}

	@Test
	public void pickerNewsFeedExcludesFriendsAndBackRestores() throws Exception {
		User me = StandIn.logIn("Pat Picker");
		makeFriend(me, "Fran Friend");
		Merchant place = savePlace();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		RecommendationFragment recommend = RecommendationFragment.newInstance(place);
		home.showFragment(recommend);
		idle();
		RefereePickerFragment picker = openPicker(home, 2);
		// Group 1, child 0 is the first friend under the first letter section.
		picker.adapter.getChildView(1, 0, false, null, picker.friendsList).performClick();
		assertEquals(1, picker.selectedFriends.size());
		View header = withText(picker.friendsList, home.getString(R.string.ihl_recommend_post_on_newsfeed));
		((View) header.getParent()).performClick();
		idle();
		// Choosing News Feed clears any chosen friends, and Done hands that to the form as
		// isPlaceShared with an empty friend list.
		assertTrue(picker.selectedFriends.isEmpty() && picker.newsFeedSelected);
		assertEquals("News Feed", ((TextView) home.findViewById(R.id.recipient_selected)).getText().toString());
		withText(home.getWindow().getDecorView(), home.getString(R.string.done_search)).performClick();
		idle();
		assertTrue(recommend.isPlaceShared && recommend.friends.isEmpty());

		// A friend chosen, then unticked in the picker: back keeps the earlier choice.
		picker = openPicker(home, 2);
		picker.adapter.getChildView(1, 0, false, null, picker.friendsList).performClick();
		withText(home.getWindow().getDecorView(), home.getString(R.string.done_search)).performClick();
		idle();
		assertEquals(1, recommend.friends.size());
		picker = openPicker(home, 2);
		// Unticking empties recommend.friends at once; the back press that follows must restore
		// the one friend confirmed with Done.
		picker.adapter.getChildView(1, 0, false, null, picker.friendsList).performClick();
		assertTrue(recommend.friends.isEmpty());
		home.onBackPressed();
		idle();
		assertSame(recommend, StandIn.shown(home));
		assertEquals(1, recommend.friends.size());

		// A private place offers no News Feed row.
		place.setPublic(false);
		// The private flag reaches the form through BaseMerchantEvent. The picker still reaches
		// two sections, but no shown view carries the News Feed text.
		EventBus.getDefault().post(new BaseMerchantEvent(place));
		picker = openPicker(home, 2);
		assertNull(withText(picker.friendsList, home.getString(R.string.ihl_recommend_post_on_newsfeed)));
	}

	@Test
	public void publicPrivateTipShowsOnceAndClosesOnToggle() throws Exception {
		StandIn.logIn("Tina Tips");
		Merchant place = savePlace();
		// After setNewUser(true) the tip is due. Showing the form opens it in progressDialog and
		// clears the flag, so it shows only once.
		AppPreferences.INSTANCE.setNewUser(true); // as after a signup
		assertTrue(AppPreferences.INSTANCE.shouldShowPublicPrivatePopup());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		RecommendationFragment recommend = RecommendationFragment.newInstance(place);
		home.showFragment(recommend);
		StandIn.waitFor(() -> recommend.progressDialog != null && recommend.progressDialog.isVisible());
		assertFalse(AppPreferences.INSTANCE.shouldShowPublicPrivatePopup());
		// Toggling News Feed must close the open tip.
		home.findViewById(R.id.chose_newsfeed).performClick();
		idle();
		assertFalse(recommend.progressDialog.isVisible());
	}

	@Test
	public void choosePlaceRefreshSyncsPlacesSavedElsewhere() throws Exception {
		User me = StandIn.logIn("Rex Refresh");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ChoosePlaceFragment choose = ChoosePlaceFragment.newDefaultInstance();
		home.showFragment(choose);
		// Waiting for the empty view confirms the list started with no saved places.
		StandIn.waitFor(() -> choose.getView().findViewById(R.id.empty_list_view).getVisibility() == View.VISIBLE);
		// Place 2 is added through the API only, not to the local database, so only the refresh
		// can bring it into the list.
		StandIn.get("/t/api/customer/" + me.getUserId() + "/merchants/add/2?TokenValue=" + PhotoGridTest.token());
		// Pull to refresh.
		choose.onRefresh();
		StandIn.waitFor(() -> choose.sectionLetters.size() == 1);
		assertEquals("S", choose.sectionLetters.get(0));
		assertEquals(View.GONE, choose.getView().findViewById(R.id.empty_list_view).getVisibility());
	}
}
