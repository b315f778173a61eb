/*
 * Shows or hides the link for loading older comments, labelled with how many comments are not yet
 * loaded.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

import com.valnevex.zaka.R;

class ShowPreviousCommentsRunnable implements Runnable
{

    final PhotoRecommendFragment2 f;
    final int shown;
    final int total;

    ShowPreviousCommentsRunnable(PhotoRecommendFragment2 photorecommendfragment2, int i, int i1)
    {
        f = photorecommendfragment2;
        total = i;
        shown = i1;
    }

    @Override
    public void run()
    {
        // Needs a known total (not the initial -1) and a partial list: e.g. total 12 with 5 shown
        // reads 7, while shown equal to total hides it.
        if (total >= 0 && shown > 0 && shown < total)
        {
            f.viewPreviousCommentsView.setVisibility(View.VISIBLE);
            f.viewPreviousCommentsView.setText(String.format(f.getString(R.string.ihl_recommend_comments_show_previous), new Object[] {
                Integer.valueOf(total - shown)
            }));
        } else
        {
            f.viewPreviousCommentsView.setVisibility(View.GONE);
        }
    }
}
