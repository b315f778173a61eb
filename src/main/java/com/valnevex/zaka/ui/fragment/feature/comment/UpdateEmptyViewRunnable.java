/*
 * Shows the empty view only when the comment list is empty, counting the list itself rather than
 * the adapter.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import android.view.View;

class UpdateEmptyViewRunnable implements Runnable
{
    final TextRecommendFragment fragment;

    UpdateEmptyViewRunnable(TextRecommendFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.emptyView.setVisibility(fragment.comments.size() > 0 ? View.GONE : View.VISIBLE);
    }
}
