/*
 * Runs on the fragment after a page of referral comments arrives, merging it into the shared
 * comment list and then refreshing the adapter, loading state, empty view, shown count and scroll
 * position.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import java.util.List;

class AddCommentsTask implements Runnable {

    final ReferralCommentsCallback outer;
    final List list;

    AddCommentsTask(ReferralCommentsCallback outer, List list) {
        this.outer = outer;
        this.list = list;
    }

    public void run() {
        // Page 0 is a fresh load, so what is shown is dropped first.
        if (outer.outer.page == 0) {
            outer.outer.fragment.comments.clear();
        }
        // older pages go above the comments already shown
        outer.outer.fragment.comments.addAll(0, list);
        outer.outer.fragment.commentAdapter.notifyDataSetChanged();
        outer.outer.fragment.hideLoading();
        outer.outer.fragment.isLoading = false;

        outer.outer.fragment.updateEmptyView();
        outer.outer.fragment.showPreviousComments(outer.outer.fragment.totalComments,
                outer.outer.fragment.comments.size());
        outer.outer.fragment.scrollToCommentsIfNeeded();
    }
}
