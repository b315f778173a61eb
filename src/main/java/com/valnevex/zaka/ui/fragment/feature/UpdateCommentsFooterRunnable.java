/*
 * Refreshes the comments screen after a load: it sets the previous-comments footer from the gap
 * between total and loaded comments, notifies the adapter, then scrolls the list.
 */
package com.valnevex.zaka.ui.fragment.feature;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

class UpdateCommentsFooterRunnable implements Runnable {
    final FeedCommentsFragment fragment;

    UpdateCommentsFooterRunnable(FeedCommentsFragment feedCommentsFragment) {
        this.fragment = feedCommentsFragment;
    }

    @Override
    public void run() {
        int descIndex;
        // pageIndex holds the total count, so 25 in total with 10 loaded makes the footer read "15
        // previous comments...", and the footer hides once every comment is loaded.
        if (this.fragment.comments.size() >= this.fragment.pageIndex) {
            this.fragment.previousComments.setVisibility(View.GONE);
        } else {
            descIndex = this.fragment.pageIndex - this.fragment.comments.size();
            TextView textView = this.fragment.previousComments;
            String format = String.format("%s previous comments...", Integer.valueOf(descIndex));
            textView.setText(format);
            this.fragment.previousComments.setVisibility(View.VISIBLE);
        }
        this.fragment.commentsAdapter.notifyDataSetChanged();
        ListView listView = this.fragment.commentsList;
        // At or above maxComments the list jumps to its first row; otherwise it jumps to the last
        // row, which is -1 when the adapter is empty.
        int i = (this.fragment.pageSize >= this.fragment.maxComments) ? 0 : this.fragment.commentsAdapter.getCount() - 1;
        listView.setSelection(i);
    }
}
