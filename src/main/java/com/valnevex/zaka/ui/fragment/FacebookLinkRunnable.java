/*
 * Shows the prompt asking the user to link a Facebook account before sharing, on behalf of
 * UploadPrivatePhotoFragment. The three listeners share the fragment's facebookLinkPending flag:
 * OK sets it and starts login, Cancel clears it, and the dismiss listener reports an error only
 * when it is clear.
 */
package com.valnevex.zaka.ui.fragment;

import android.app.AlertDialog;

import com.valnevex.zaka.R;

class FacebookLinkRunnable implements Runnable {

    final LinkResultListener callback;
    final UploadPrivatePhotoFragment fragment;

    FacebookLinkRunnable(UploadPrivatePhotoFragment fragment,
                         LinkResultListener callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            if (fragment.getActivity() != null) {
                AlertDialog alert = new AlertDialog.Builder(
                        fragment.getActivity())
                        .setTitle(fragment.getString(R.string.share_to_facebook))
                        .setMessage(
                                fragment.getString(R.string.facebook_require_link_account))
                        .setPositiveButton(
                                fragment.getString(R.string.button_ok),
                                new FacebookConfirmListener(this))
                        .setNegativeButton(fragment.getString(R.string.cancel),
                                new FacebookCancelListener(this)).create();
                // Dismiss follows either button press and a back press, so the outcome is decided
                // by the flag at that moment.
                alert.setOnDismissListener(new FacebookDismissListener(this));
                alert.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If building or showing the prompt throws, the caller is still told, with a null
            // message.
            callback.onError(null);
        }
    }
}
