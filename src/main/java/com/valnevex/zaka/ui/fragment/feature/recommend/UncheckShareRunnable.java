/*
 * Unchecks the fragment's Facebook share checkbox, which it reaches through the listener chain
 * that created it. ShareResultListener queues it after a connection reports text.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

class UncheckShareRunnable implements Runnable {
    final ShareResultListener shareResultListener;

    UncheckShareRunnable(ShareResultListener shareResultListener) {
        this.shareResultListener = shareResultListener;
    }

    @Override
    public void run() {
        // The checkbox is null until bindViews runs, and this check skips that case.
        if (shareResultListener.shareListener.fragment.shareFacebookBox != null) {
            shareResultListener.shareListener.fragment.shareFacebookBox.setChecked(false);
        }
    }
}
