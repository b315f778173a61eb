package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.User;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.profile.MyProfileFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The screens under the profile: edit profile, profile photos, places lists, friend requests, privacy, linked logins. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileScreensTest {
	static {
		StandIn.start();
	}

	static HomeActivity home() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	static Fragment shown(HomeActivity home) {
		return home.getSupportFragmentManager().findFragmentById(R.id.main_content);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String token() {
		return CurrentSession.CURRENT.getLoginInfo().getTokenValue();
	}

	static JSONObject serverUser(User me) throws Exception {
		return (JSONObject) StandIn.get("/t/api/user/" + me.getUserId() + "/profile?TokenValue=" + token());
	}

	@Test
	public void editProfileFieldsAndAvatarFromCamera() throws Exception {
		final User me = StandIn.logIn("Ann Editor");
		final HomeActivity home = home();
		home.findViewById(R.id.tab_profile).performClick();
		idle();
		shown(home).getView().findViewById(R.id.edit_my_profile_button).performClick();
		idle();
		final EditProfileFragment edit = (EditProfileFragment) shown(home);
		View root = edit.getView();

		// the avatar from the camera: the photo, then the upload screen, then album upload and avatar update
		File photo = File.createTempFile("avatar", ".jpeg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[] {1, 2, 3});
		}
		root.findViewById(R.id.profile_avatar_change).performClick();
		idle();
		ShadowActivity activity = shadowOf(home);
		View camera = null;
		for (View v : root.findViewById(R.id.menu_dropdown).getTouchables()) {
			if (v.isClickable() && v.hasOnClickListeners() && camera == null) camera = v;
		}
		edit.avatarMenu.close();
		new CameraClickListener(edit).onClick(null);
		Intent take = activity.getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
		home.setPhotoFile(photo);
		activity.receiveResult(take, Activity.RESULT_OK, null);
		idle();
		Intent upload = activity.getNextStartedActivityForResult().intent;
		assertEquals(photo.getPath(), upload.getStringExtra("file_path"));
		StandIn.waitFor(() -> edit.album != null);
		activity.receiveResult(upload, Activity.RESULT_OK, new Intent().putExtra("file_path", photo.getPath()).putExtra("desc", "me"));
		StandIn.waitFor(() -> serverUser(me).getInt("ImageID") > 0 && CurrentSession.CURRENT.getUser().getImageId() == serverUser(me).getInt("ImageID"));

		// the fields
		((EditText) root.findViewById(R.id.profile_full_name)).setText("Ann Edited");
		((EditText) root.findViewById(R.id.profile_address)).setText("Dallas, TX, 75201");
		((EditText) root.findViewById(R.id.profile_phone_cell)).setText("5125550199");
		root.findViewById(R.id.btn_edit_profile).performClick();
		StandIn.waitFor(() -> shown(home) instanceof MyProfileFragment);
		JSONObject saved = serverUser(me);
		assertEquals("Ann Edited", saved.getString("Name"));
		assertEquals("Dallas", saved.getString("City"));
		assertEquals("75201", saved.optString("Zip", saved.optString("Zipcode")));
		assertEquals("Ann Edited", CurrentSession.CURRENT.getUser().getName());
	}
}
