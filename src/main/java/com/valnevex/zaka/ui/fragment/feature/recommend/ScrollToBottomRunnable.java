/*
 * Selects the last row of the comments list, which counts the header too, so an empty list selects
 * the header at row 0; errors are only logged.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

class ScrollToBottomRunnable implements Runnable
{

    final PhotoRecommendFragment2 f;

    ScrollToBottomRunnable(PhotoRecommendFragment2 photorecommendfragment)
    {
        f = photorecommendfragment;
    }

    public void run()
    {
        try
        {
            f.commentsList.setSelection(f.commentsList.getCount() - 1);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
