package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.support.v4.view.dk;

class RecommendPageChangeListener implements dk {
    final RecommendListFragment fragment;

    @Override
    public void a(int position) {
        // Each a(int) call first clears the comment text, then may request the next page for that
        // position.
        fragment.clearCommentInput();
        fragment.loadMoreIfNeeded(position);
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void b(int state) {
    }

    RecommendPageChangeListener(RecommendListFragment fragment) {
        this.fragment = fragment;
    }
}
