/*
 * Handles the album list returned by getUserAlbums. It takes the first entry whose AlbumTypeID is
 * PROFILE_PHOTOS, stores it as the fragment's album, caches it in the local database, then starts
 * the photo request.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Album;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AlbumLoadCallback implements ResponseCallback {

	final EditProfilePhotosFragment fragment;

	AlbumLoadCallback(EditProfilePhotosFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(ErrorType errorType, Exception e) {
	}

	@Override
	public void onSuccess(Object data) {
		// A reply that is not an array goes to onError, which does nothing here, so the album
		// stays unset.
		if (!(data instanceof JSONArray)) {
			onError(ErrorType.RequestFailed, null);
		} else if (fragment.isAdded()) {
			JSONArray arr = (JSONArray) data;

			for (int i = 0; i < arr.length(); i++) {
				try {
					JSONObject obj = arr.getJSONObject(i);
					if (obj.has("AlbumTypeID") && "PROFILE_PHOTOS".equals(obj.getString("AlbumTypeID"))) {
						fragment.album = new Album(obj);
						AppDatabase.DB.saveAlbum(fragment.album);
						fragment.loadAlbumPhotos();
						break;
					}
				} catch (JSONException e) {
				}
			}
		}

	}
}
