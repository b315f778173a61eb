/*
 * Opens three dialog fragments on a HomeActivity built after StandIn.logIn and drives them by
 * clicking their views: the three-level category picker, the bulletin image viewer and the
 * friend-request dialog. The picker test first stores the category tree fetched through
 * StandIn.get into AppDatabase.DB so the picker has rows to show. Each dialog is shown under a tag
 * and, after its closing click and an idle, must be gone from the fragment manager under that tag.
 */
package com.valnevex.zaka.ui.fragment;

import static com.valnevex.zaka.StandIn.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Categories;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.ui.HomeActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The small dialogs: the category picker, the bulletin image, the friend-request dialog. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	static {
		StandIn.start();
	}

	/** Taps the row of list that reads text. */
	static void tap(ListView list, String text) {
		// populateItems makes the shadow list create its rows, which a list never laid out would
		// lack; each row's categories_group_name text is then compared.
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = (TextView) list.getChildAt(i).findViewById(R.id.categories_group_name);
			if (t != null && text.equals(t.getText().toString())) {
				list.getChildAt(i).performClick();
				// Idling after the click lets the next level of the picker appear before the
				// caller looks for it.
				idle();
				return;
			}
		}
		// No row carried the text, so the test fails naming it instead of silently clicking
		// nothing.
		throw new AssertionError("no row " + text);
	}

	/** Group, then name, then subcategory, as EditMerchantFragment opens it; the pick reaches the listener. */
	@Test
	public void categoryPickerWalksThreeLevels() throws Exception {
		StandIn.logIn("Cat Picker");
		AppDatabase.DB.saveCategoriesJson((JSONArray) StandIn.get("/t/api/configs/categoriesthreetier?TokenValue=" + CurrentSession.CURRENT.getLoginInfo().getTokenValue()));
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle();
		// A Categories with id -1 and group None is passed as the starting selection.
		Categories none = new Categories(-1);
		none.group = "None";
		// One-element arrays let the listener lambda report the pick and the flag, since a lambda
		// can only capture effectively final locals.
		final Categories[] picked = new Categories[1];
		final boolean[] closed = new boolean[1];
		CategoriesDialogFragment picker = CategoriesDialogFragment.newInstance(none);
		picker.setListener((category, showText) -> {
			picked[0] = category;
			closed[0] = showText;
		});
		picker.show(home.getSupportFragmentManager(), "CategoriesFragment");
		idle();
		tap((ListView) picker.getView().findViewById(R.id.categories_group_listview), "Food");
		ListView names = (ListView) picker.getView().findViewById(R.id.categories_child_listview);
		assertEquals(View.VISIBLE, names.getVisibility());
		tap(names, "Coffee");
		tap((ListView) picker.getView().findViewById(R.id.sub_categories_child_listview), "Cafe");
		// Walking Food, Coffee, Cafe must deliver categoryID 1 with showText true, and the picker
		// must have removed itself.
		assertEquals(1, picked[0].categoryID);
		assertTrue(closed[0]);
		assertNull(home.getSupportFragmentManager().findFragmentByTag("CategoriesFragment"));
	}

	/** The bulletin photo opens zoomable and a tap closes it; the friend-request dialog names the friend and OK closes it. */
	@Test
	public void bulletinImageAndFriendRequestDialog() throws Exception {
		StandIn.logIn("Dee Dialog");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle();
		BulletinImageFragment image = BulletinImageFragment.newInstance(5);
		image.show(home.getSupportFragmentManager(), "ViewBulletinImageFragment");
		idle();
		// The attacher is set only once the image fragment has been shown.
		assertTrue(image.attacher != null);
		image.getView().findViewById(R.id.root_view).performClick();
		idle();
		assertNull(home.getSupportFragmentManager().findFragmentByTag("ViewBulletinImageFragment"));

		Friend friend = new Friend();
		// Only the id and the name are filled in; the name is what the dialog must display.
		friend.setUserID(7);
		friend.setName("Fran Friend");
		FriendRequestDialog dialog = FriendRequestDialog.newInstance(friend);
		dialog.show(home.getSupportFragmentManager(), "AcceptedDialog");
		idle();
		assertEquals("Fran Friend", ((TextView) dialog.getView().findViewById(R.id.friend_full_name_request)).getText().toString());
		dialog.getView().findViewById(R.id.friend_btn_ok_request).performClick();
		idle();
		assertNull(home.getSupportFragmentManager().findFragmentByTag("AcceptedDialog"));
	}
}
