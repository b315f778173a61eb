package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.support.v4.view.ViewPager;

class RecommendPageChangeListener implements ViewPager.OnPageChangeListener {
    final RecommendListFragment fragment;

    @Override
    public void onPageSelected(int position) {
        // Each onPageSelected call first clears the comment text, then may request the next page for that
        // position.
        fragment.clearCommentInput();
        fragment.loadMoreIfNeeded(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    RecommendPageChangeListener(RecommendListFragment fragment) {
        this.fragment = fragment;
    }
}
