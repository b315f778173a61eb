/*
 * Shows the empty view unless the list adapter holds more than one item. With a count of 1, the
 * empty view stays visible.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import android.view.View;

class EmptyStateRunnable implements Runnable
{
    final BaseCommentFragment fragment;

    EmptyStateRunnable(BaseCommentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.emptyView.setVisibility(fragment.commentsList.getAdapter().getCount() > 1 ? View.GONE : View.VISIBLE);
    }
}
