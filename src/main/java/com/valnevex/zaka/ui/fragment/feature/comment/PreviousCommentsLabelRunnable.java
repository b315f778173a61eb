/*
 * Shows how many earlier comments are still unloaded, or hides the label when there are none.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import android.view.View;

import com.valnevex.zaka.R;

class PreviousCommentsLabelRunnable implements Runnable
{
    final BaseCommentFragment fragment;
    final int total;
    final int loaded;

    PreviousCommentsLabelRunnable(BaseCommentFragment fragment, int total, int loaded)
    {
        this.fragment = fragment;
        this.total = total;
        this.loaded = loaded;
    }

    @Override
    public void run()
    {
        // Example: a total of 25 with 10 loaded shows the label with 15. A loaded count of 0, or
        // one equal to the total, hides the label.
        if (total >= 0 && loaded > 0 && loaded < total)
        {
            fragment.viewPreviousComments.setVisibility(View.VISIBLE);
            fragment.viewPreviousComments.setText(String.format(fragment.getString(R.string.ihl_recommend_comments_show_previous), total - loaded));
        }
        else
        {
            fragment.viewPreviousComments.setVisibility(View.GONE);
        }
    }
}
