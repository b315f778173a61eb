/*
 * Applies one fetched comment page to the fragment's shared list, refreshes the views that depend
 * on it, and ends the load that loadComments started.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import java.util.List;

class AddCommentsRunnable implements Runnable
{

    final CommentsLoadCallback parent;
    final List results;

    AddCommentsRunnable(CommentsLoadCallback commentsloadcallback, List list)
    {
        parent = commentsloadcallback;
        results = list;
    }

    @Override
    public void run()
    {
        // Offset 0 means a fresh load, so the old list is dropped first.
        if (parent.parentCallback.offset == 0)
        {
            parent.parentCallback.f.comments.clear();
        }
        // The page is oldest-first, so inserting it at index 0 puts older comments above the ones
        // already shown.
        parent.parentCallback.f.comments.addAll(0, results);

        parent.parentCallback.f.commentsAdapter.notifyDataSetChanged();

        parent.parentCallback.f.scrollIfRequested();

        parent.parentCallback.f.showPreviousCount(parent.parentCallback.f.commentCount, parent.parentCallback.f.comments.size());

        parent.parentCallback.f.hideProgress();
        parent.parentCallback.f.updateEmptyState();
        parent.parentCallback.f.loadingComments = false;
    }
}
