package com.valnevex.zaka.ui.fragment.feature.recommend;

class UpdateEmptyViewRunnable implements Runnable
{

    final PhotoRecommendFragment2 f;

    UpdateEmptyViewRunnable(PhotoRecommendFragment2 photorecommendfragment2)
    {
        f = photorecommendfragment2;
    }

    @Override
    public void run()
    {
        // 0 is VISIBLE and 8 is GONE. The label shows only when there are no comments.
        f.emptyView.setVisibility(f.comments.size() <= 0 ? 0 : 8);
    }
}
