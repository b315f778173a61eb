/*
 * Hides a loading mask view found earlier by BaseFragment.hideLoading, checking isAdded again on
 * the UI thread since the fragment may detach after posting.
 */
package com.valnevex.zaka.ui.fragment;

import android.view.View;

class HideLoadingRunnable implements Runnable {
    final BaseFragment fragment;
    final View loadingView;

    HideLoadingRunnable(BaseFragment fragment, View loadingView) {
        this.fragment = fragment;
        this.loadingView = loadingView;
    }

    @Override
    public void run() {
        try {
            if (fragment.isAdded()) {
                loadingView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
