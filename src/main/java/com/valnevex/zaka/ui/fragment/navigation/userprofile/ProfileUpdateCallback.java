/*
 * Handles the reply to a profile image upload. A JSON object reply is mapped by Gson to an Image
 * and passed to saveImageToProfile. Any other reply becomes an ApiException and goes to onError.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Image;
import com.valnevex.zaka.utils.GsonProvider;

import org.json.JSONObject;

class ProfileUpdateCallback implements ResponseCallback {

    final EditProfileFragment fragment;

    ProfileUpdateCallback(final EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
        // While attached, every failure, including a response that is not an object, shows the same fixed message.
        if (!fragment.isAdded()) {
            // Nothing is shown once the fragment is detached, because the title string and the
            // alert both need it.
            return;
        }
        fragment.showAlert(fragment
            .getString(R.string.error_title), "An error occurred when updating profile. Please try again.");
    }

    @Override
    public void onSuccess(Object response) {
        if (!(response instanceof JSONObject)) {
            onError(ErrorType.RequestFailed, new ApiException(response.toString()));
        } else {
            // Gson parses the object's text form, so the reply's keys must match Image's field
            // mapping for those fields to be filled.
            Image image = GsonProvider.getGson().fromJson(response.toString(), Image.class);
            fragment.saveImageToProfile(image);
        }
    }
}
