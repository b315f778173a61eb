/*
 * Receives the outcome of the Facebook connection started by ShareFacebookListener and reaches the
 * fragment through that listener.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.text.TextUtils;

import com.valnevex.zaka.R;

class ShareResultListener implements SearchListener {
    final ShareFacebookListener shareListener;

    ShareResultListener(ShareFacebookListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Loading is always hidden. A non-empty text is shown as an error alert. In every case the
     * share checkbox is then unchecked through UncheckShareRunnable.
     */
    @Override
    public void onSearchTextChanged(final String text) {
        shareListener.fragment.hideLoading();

        if (!TextUtils.isEmpty(text)) {
            shareListener.fragment.showAlert(shareListener.fragment.getString(R.string.error_title), text);
        }

        shareListener.fragment.runIfAdded(new UncheckShareRunnable(this));
    }

    /**
     * Only hides loading; the checkbox stays checked.
     */
    @Override
    public void onSearchCleared() {
        shareListener.fragment.hideLoading();
    }
}
