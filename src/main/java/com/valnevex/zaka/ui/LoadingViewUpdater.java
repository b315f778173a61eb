/*
 * Shows the activity's loading view with an optional title, and does nothing if the layout has no
 * loading view. A null or empty message hides the title instead of showing blank text.
 */
package com.valnevex.zaka.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valnevex.zaka.R;

class LoadingViewUpdater implements Runnable {
    final BaseActivity activity;
    final String message;

    LoadingViewUpdater(BaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        View loadingView = activity.findViewById(R.id.loading_view);
        if (loadingView != null) {
            TextView loadingTitle = (TextView)loadingView.findViewById(R.id.loading_title);
            if (TextUtils.isEmpty(message)) {
                loadingTitle.setVisibility(View.GONE);
            } else {
                loadingTitle.setVisibility(View.VISIBLE);
                loadingTitle.setText(message);
            }

            // The title is updated even while the activity is finishing, but the view is not made
            // visible then. Any exception from setVisibility is printed rather than thrown.
            if (!activity.isFinishing()) {
                try {
                    loadingView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
