/*
 * Smoothly scrolls so row 1, the first comment after the header at row 0, sits 40 dp below the
 * list's top, over 200 ms; any exception is only logged.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.utils.ScreenUtils;

class ScrollToCommentsRunnable implements Runnable
{

    final PhotoRecommendFragment2 f;


    ScrollToCommentsRunnable(PhotoRecommendFragment2 photorecommendfragment2)
    {
        f = photorecommendfragment2;
    }

    @Override
    public void run()
    {
        try
        {
            f.commentsList.smoothScrollToPositionFromTop(1, ScreenUtils.dpToPx(f.getActivity(), 40), 200);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
