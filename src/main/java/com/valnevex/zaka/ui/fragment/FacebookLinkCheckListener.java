/*
 * Starts the Facebook link check when the share box is ticked. It shows loading first, and
 * LinkUploadCallback later hides it.
 */
package com.valnevex.zaka.ui.fragment;

import android.widget.CompoundButton;

class FacebookLinkCheckListener implements CompoundButton.OnCheckedChangeListener {
    final UploadPrivatePhotoFragment owner;

    FacebookLinkCheckListener(UploadPrivatePhotoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Unticking does nothing, so when LinkUploadCallback resets the box after an error it does
        // not start a new check.
        if (isChecked) {
            owner.showDefaultLoading();

            owner.uploadWithLinkCheck(new LinkUploadCallback(this));
        }
    }
}
