package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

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
        // The label shows only when there are no comments.
        f.emptyView.setVisibility(f.comments.size() <= 0 ? View.VISIBLE : View.GONE);
    }
}
