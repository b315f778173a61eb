/*
 * Makes the comments loading view visible if the fragment finds it, mirroring HideLoadingRunnable.
 * A missing view is skipped, and errors are only printed.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import android.view.View;

import com.valnevex.zaka.R;

class ShowLoadingRunnable implements Runnable {
    final BaseCommentFragment fragment;

    ShowLoadingRunnable(BaseCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final View view = fragment.findViewById2(R.id.feed_comments_loading);
        if (view != null) {
            try {
                view.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
