/*
 * Picks the profile-photos album out of a list-of-albums reply and stores it both on the
 * edit-profile fragment and in the local database. The reply is dropped when the fragment is no
 * longer attached, and errors are ignored.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Album;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AlbumLoadCallback2 implements ResponseCallback {

    final EditProfileFragment fragment;

    AlbumLoadCallback2(final EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
    }

    @Override
    public void onSuccess(Object response) {
        // A reply that is not a JSONArray goes to onError, which does nothing, so the fragment
        // keeps whatever album it already had.
        if (!(response instanceof JSONArray)) {
            onError(ErrorType.RequestFailed, null);
        } else {
            if (fragment.isAdded()) {
                JSONArray json = (JSONArray) response;
                for (int i = 0; i < json.length(); i++) {
                    try {
                        JSONObject child = json.getJSONObject(i);
                        // Only the first entry whose AlbumTypeID equals "PROFILE_PHOTOS" is used.
                        // The break ends the scan, so any later matches are ignored.
                        if (child.has("AlbumTypeID")) {
                            if ("PROFILE_PHOTOS".equals(child.getString("AlbumTypeID"))) {
                                fragment.album = new Album(child);
                                AppDatabase.DB.saveAlbum(fragment.album);
                                break;
                            }
                        }
                    } catch (JSONException e) {
                        // An unreadable entry is skipped and the scan carries on with the next
                        // one.
                        continue;
                    }
                }
            }
        }
    }
}
