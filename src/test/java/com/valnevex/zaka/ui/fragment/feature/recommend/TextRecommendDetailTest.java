/*
 * A single test posts a text recommendation for merchant 1, finds it in the newsfeed through
 * PhotoDetailTest.feed and opens PhotoRecommendFragment2 on it. It then comments, likes, opens the
 * likes list and comes back, and finally adds and removes the place with the heart button. Each
 * step is confirmed against the server's listcomments or listlikes answer, or against the local
 * AppDatabase.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.NewsfeedObject;
import com.valnevex.zaka.model.TextRecommend;
import com.valnevex.zaka.model.User;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.FeedLikesFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Text-recommendation detail (PhotoRecommendFragment2) opened from a newsfeed text card. */
@RunWith(RobolectricTestRunner.class)
public class TextRecommendDetailTest {
	static {
		StandIn.start();
	}

	@Test
	public void commentLikeAndHeartAddThenRemove() throws Exception {
		User me = StandIn.logIn("Tess Text");
		String token = PhotoGridTest.token();
		// The body is form-encoded, so the + in the message stands for a space; the reply carries
		// the new TextRecommendID.
		int recId = ((JSONObject) StandIn.post("/t/api/customer/publictextrecommend", "TokenValue=" + token + "&MerchantID=1&Message=Great+coffee")).getInt("TextRecommendID");
		TextRecommend rec = null;
		// Scans the entire feed for the card carrying the new id; if none matches, rec stays null
		// and newInstance is given null.
		for (NewsfeedObject o : PhotoDetailTest.feed()) if (o.getTextRecommend() != null && o.getTextRecommend().getTextRecommendID() == recId) rec = o.getTextRecommend();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		PhotoRecommendFragment2 detail = PhotoRecommendFragment2.newInstance(rec, false);
		home.showFragment(detail);
		// Comments load in the background, so the test waits until loading ends before it types,
		// to keep the load from racing the new comment.
		StandIn.waitFor(() -> !detail.loadingComments);

		detail.commentInput.setText("Agreed");
		home.findViewById(R.id.feed_comments_send).performClick();
		StandIn.waitFor(() -> detail.comments.size() == 1);
		assertEquals(1, ((JSONArray) StandIn.post("/t/api/recommend/listcomments", "TokenValue=" + token + "&TextRecommendID=" + recId + "&Offset=0&Count=5")).length());

		detail.likeButton.performClick();
		// The like count changes on the click itself, before the server has stored the like, which
		// the next wait then confirms.
		assertEquals("1", detail.likeCountText.getText().toString());
		StandIn.waitFor(() -> ((JSONArray) StandIn.post("/t/api/recommend/listlikes", "TokenValue=" + token + "&TextRecommendID=" + recId)).length() == 1);

		detail.likeCountView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(StandIn.shown(home) instanceof FeedLikesFragment);
		View likes = StandIn.shown(home).getView();
		// The likes screen hides its loading view only after its fetch ends, so this waits for
		// that fetch before going back.
		StandIn.waitFor(() -> likes.findViewById(R.id.feed_likes_loading).getVisibility() == View.GONE);
		// Popping returns to the detail fragment, whose heart button the rest of the test uses.
		home.popCurrentFragment();
		shadowOf(Looper.getMainLooper()).idle();

		// The grey heart adds the place; the red heart asks, then removes it.
		assertNull(AppDatabase.DB.getMerchantById(1));
		detail.placeAddButton.performClick();
		// The add is confirmed by campaign 1 showing up in the local database, and the merchant
		// name is read from that campaign row.
		StandIn.waitFor(() -> AppDatabase.DB.getCampaignById(1) != null);
		assertEquals("Bean There Cafe", AppDatabase.DB.getCampaignById(1).getMerchantName());
		detail.placeAddButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The second click on the now-red heart only opens a confirmation, and the positive button
		// carries out the removal.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.waitFor(() -> AppDatabase.DB.getMerchantById(1) == null);
	}
}
