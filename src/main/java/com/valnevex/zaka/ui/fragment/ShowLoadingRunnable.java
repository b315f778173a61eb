/*
 * Runnable that shows the loading mask inside the fragment's layout, setting or hiding its title
 * text first.
 */
package com.valnevex.zaka.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valnevex.zaka.R;

class ShowLoadingRunnable implements Runnable {
    final BaseFragment fragment;
    final String title;

    ShowLoadingRunnable(BaseFragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    @Override
    public void run() {
        // Nothing happens when the fragment has no view or its layout lacks loading_view.
        if (fragment.getView() != null) {
            View loadingView = fragment.getView().findViewById(R.id.loading_view);
            if (loadingView != null) {
                // Title
                TextView loadingTitle = (TextView) loadingView
                        .findViewById(R.id.loading_title);
                // Null and empty titles both hide the title view, so showDefaultLoading shows the
                // mask without text.
                if (TextUtils.isEmpty(title)) {
                    loadingTitle.setVisibility(View.GONE);
                } else {
                    loadingTitle.setVisibility(View.VISIBLE);
                    loadingTitle.setText(title);
                }

                // Show
                try {
                    // isAdded is checked only for the visibility change, after the title has
                    // already been updated.
                    if (fragment.isAdded()) {
                        loadingView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
