/*
 * Hides the comments loading view if the fragment can find it. A missing view is skipped, and any
 * exception from setVisibility is only printed.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import android.view.View;

import com.valnevex.zaka.R;

class HideLoadingRunnable implements Runnable
{
    final BaseCommentFragment fragment;

    HideLoadingRunnable(BaseCommentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        // A null result means nothing is hidden.
        final View view = fragment.findViewById2(R.id.feed_comments_loading);
        if (view != null)
        {
            try
            {
                view.setVisibility(View.GONE);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
