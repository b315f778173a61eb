/*
 * Handles the Add button. While the keyboard is visible, a tap only hides it. Otherwise the tap
 * hides the keyboard, requires a selected place, sets the uploading flag and submits the photo
 * with the trimmed description and both checkbox states.
 */
package com.valnevex.zaka.ui.fragment;

import android.view.View;

import com.valnevex.zaka.R;

class SubmitClickListener implements View.OnClickListener {
    private final UploadPrivatePhotoFragment owner;

    SubmitClickListener(UploadPrivatePhotoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // While an upload is running every tap is ignored, which stops duplicate submissions.
        if (!owner.uploading) {
            if (owner.keyboardVisible) {
                owner.hideKeyboard();
            }
            else {
                // First we hide the keyboard
                owner.hideKeyboard();

                if (owner.merchant == null) {
                    // Without a place, uploading stays false, so the user can pick one and tap
                    // again.
                    owner.showAlert(owner.getString(R.string.warning_title), "You must enter Place!");
                    return;
                }

                // Set before submitPhoto so a second tap during the network calls is rejected; the
                // error callbacks clear it.
                owner.uploading = true;

                boolean isPrivate = owner.privateCheckBox.isChecked();
                boolean shareToFb = owner.facebookCheckBox.isChecked();

                String description = owner.descriptionEdit.getText().toString().trim();

                owner.submitPhoto(owner.photoPath, description, isPrivate, shareToFb);
            }
        }
    }
}
