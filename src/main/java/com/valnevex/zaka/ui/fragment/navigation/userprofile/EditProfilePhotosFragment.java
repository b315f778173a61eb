/*
 * Screen for managing the user's profile-photo album: it shows the current avatar and a grid of
 * album photos, and lets the user upload a photo, delete one or pick one as avatar. Each network
 * action first checks connectivity, shows a spinner and passes a small callback object to
 * ApiRequests. Those callbacks reach back into the package-private fields photos, album,
 * avatarView and photosAdapter. An upload needs the album, so loadAlbum resolves it from the local
 * database or from the server before photos are fetched. The fragment also implements
 * ResponseCallback itself and listens on EventBus for DeleteEvent to reload the avatar.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.DeleteEvent;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.Album;
import com.valnevex.zaka.model.Image;
import com.valnevex.zaka.model.User;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.utils.NetworkUtils;
import com.valnevex.zaka.view.container.NavigationBar;

import de.greenrobot.event.EventBus;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EditProfilePhotosFragment extends BaseFragment implements ResponseCallback {

	private static String TAG = EditProfileFragment.class.getName();

	{
		// The registration is paired with the unregister in onDestroy, so each instance must reach
		// onDestroy to leave the bus.
		EventBus.getDefault().register(this);
		// Starts empty so the adapter counts 0 until PhotosLoadedRunnable replaces the list.
		photos = new ArrayList<Image>();
	}

	ImageView avatarView;
	/**
	 * Shared with PhotosAdapter and the runnables. PhotosLoadedRunnable swaps the whole list, and
	 * AddUploadedPhotoRunnable appends to it.
	 */
	List<Image> photos;
	/**
	 * The profile-photos album. It stays null until loadAlbum or AlbumLoadCallback sets it, and
	 * uploadPhoto refuses to run while it is null.
	 */
	Album album;
	PhotosAdapter photosAdapter;

	public static EditProfilePhotosFragment newInstance() {
		return new EditProfilePhotosFragment();
	}

	/**
	 * A null photo or an id of 0 or below counts as missing. Otherwise the image goes to the
	 * server as the current user's avatar, and SetAvatarCallback handles the reply.
	 */
	void setAsAvatar(Image photo) {
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			showAlertResource(R.string.error_title, R.string.error_no_network);
		} else if (photo != null && photo.getImageID() > 0) {
			showDefaultLoading();
			ApiRequests.updateUserPhoto(new SetAvatarCallback(this, photo), CurrentSession.CURRENT.getUser().getUserId(), photo.getImageID());
		} else {
			showAlert(getString(R.string.error_title), "This photo doesn't exist.");
		}
	}

	/**
	 * The user id comes from the login info, not from the cached user. UserRefreshCallback stores
	 * the returned profile in the session.
	 */
	final void refreshUser() {
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			showAlertResource(R.string.error_title, R.string.error_no_network);
		} else {
			showDefaultLoading();
			ApiRequests.getUserProfile(CurrentSession.CURRENT.getLoginInfo().getUserId(), new UserRefreshCallback(this));
		}
	}

	void deletePhoto(Image photo) {
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			showAlertResource(R.string.error_title, R.string.error_no_network);
		} else	if (photo != null && photo.getImageID() > 0) {
			showDefaultLoading();
			// Only the image id is sent. DeletePhotoCallback then refreshes the user and reloads
			// the album so the grid drops the photo.
			ApiRequests.removeImageEverything(new DeletePhotoCallback(this), photo.getImageID());
		} else {
			showAlert(getString(R.string.error_title), "This photo was already deleted.");
		}
	}

	/**
	 * Uploads a local file into the profile album, so it only works after loadAlbum has resolved
	 * an album. UploadPhotoCallback then makes the new image the avatar and appends it to the
	 * grid.
	 */
	private void uploadPhoto(String filePath, String description) {
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			showAlertResource(R.string.error_title, R.string.error_no_network);
		} else if (album == null) {
			showAlert(getString(R.string.error_title), "There was an error. Please try editing again.");
		} else	{
			showDefaultLoading();
			ApiRequests.uploadAlbumImage(new UploadPhotoCallback(this), CurrentSession.CURRENT.getUser().getUserId(), filePath, album.getAlbumID(), description, false);
		}
	}

	final void loadAlbum() {
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			showAlertResource(R.string.error_title, R.string.error_no_network);
		} else {
			// A cached album with id 1 or more is used directly. A null album or one with id 0
			// falls through to the server, and AlbumLoadCallback then picks the profile album.
			album = AppDatabase.DB.getProfileAlbum();
			if (album != null && album.getAlbumID() >= 1) {
				loadAlbumPhotos();
			} else {
				ApiRequests.getUserAlbums(new AlbumLoadCallback(this), CurrentSession.CURRENT.getUser().getUserId());
			}
		}
	}

	/**
	 * Reads album without a null check, and both callers set it first. Nothing happens while the
	 * fragment is not added.
	 */
	final void loadAlbumPhotos() {
		if (isAdded()) {
			showDefaultLoading();
			ApiRequests.getAlbum(new PhotoListCallback(this), album.getAlbumID());
		}
	}

	@Override
	public void setupBackButton(NavigationBar navbar) {
		super.setupBackButton(navbar);

		navbar.getTitleView().setText(R.string.profile_title);
		navbar.getLeftIcon().setImageResource(R.drawable.nav_cancel);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 109 with RESULT_OK and a non-empty file_path extra starts an upload.
		// Cancelled and other results are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 109:
				if(data != null) {
					String filePath = data.getStringExtra("file_path");
					String description = data.getStringExtra("desc");
					if (!TextUtils.isEmpty(filePath)) {
						uploadPhoto(filePath, description);
					}
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no container no view is created, so Android does not call onViewCreated and nothing
		// is loaded.
		if (container == null) {
			return null;
		}

		return inflater.inflate(R.layout.fragment_edit_profile_photos, container, false);
	}

	@Override
	public void onDestroyView() {
		// Pairs with the screen-view event sent in onViewCreated.
		AnalyticsHelper.sendEndScreen(getActivity(), getResources().getString(R.string.google_analytics_previous_profile_photos_screen));
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onError(ErrorType type, Exception exception) {
		// A RequestFailed ApiException supplies its details, falling back to its message. Every
		// other case gets the generic retry text. For example, BadReponse with a null exception
		// shows the generic text.
		if (isAdded()) {
			hideLoading();
			String msg = null;
			if (type == ErrorType.RequestFailed && exception instanceof ApiException) {
				msg = ((ApiException) exception).details;
				if (TextUtils.isEmpty(msg)) {
					msg = exception.getMessage();
				}
			}

			if (!TextUtils.isEmpty(msg)) {
				showAlert(getString(R.string.error_title), msg);
			} else {
				showAlert(getString(R.string.error_title), "There was an error. Please try editing again.");
			}
		}
	}

	/**
	 * EventBus calls this on the main thread by its method-name convention. It redraws the avatar
	 * from the session user's current image id.
	 */
	public void onEventMainThread(DeleteEvent event) {
		if (isAdded()) {
			Picasso.with(getActivity()).load(ImageUrls.getImageUrl(CurrentSession.CURRENT.getUser().getImageId())).placeholder(R.drawable.useravatar_home).config(Bitmap.Config.RGB_565).into(avatarView);
		}
	}

	@Override
	public void onSuccess(Object data) {
		// Builds the new user from the reply but carries over the old image id, so the avatar id
		// survives this refresh. It then posts DeleteEvent to redraw the avatar and asks the host
		// to pop this screen.
		if (data instanceof JSONObject) {
			hideLoading();
			int imageId = CurrentSession.CURRENT.getUser().getImageId();
			User newUser = new User((JSONObject) data);
			newUser.setImageId(imageId);
			CurrentSession.CURRENT.setUser(newUser);
			EventBus.getDefault().post(new DeleteEvent());
			runIfAdded(new HomeRefreshRunnable(this));
		} else {
			// A reply that is not an object reports BadReponse with no exception, which shows the
			// generic message.
			onError(ErrorType.BadReponse, null);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		AnalyticsHelper.sendScreenView(getActivity(), getResources().getString(R.string.google_analytics_previous_profile_photos_screen));

		avatarView = (ImageView) view.findViewById(R.id.profile_avatar);
		// The adapter reads photos straight from this fragment, so it must exist before any load
		// callback calls notifyDataSetChanged.
		photosAdapter = new PhotosAdapter(this);
		GridView photosView = (GridView) findViewById2(R.id.profile_photos);
		photosView.setAdapter(photosAdapter);

		User user = CurrentSession.CURRENT.getUser();
		Picasso.with(getActivity()).load(ImageUrls.getImageUrl(user.getImageId())).placeholder(R.drawable.useravatar_home).config(Bitmap.Config.RGB_565).into(avatarView);

		// The album is loaded only when the inherited showDialogsOnError flag is set.
		if (showDialogsOnError) {
			loadAlbum();
		}
	}

}
