/*
 * Keeps the tab labels in step with swipes: each newly selected pager page is passed to selectTab
 * by index, while scroll progress and state changes are ignored.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final MessageCenterFragment fragment;

    TabPageChangeListener(MessageCenterFragment frag) {
        fragment = frag;
    }
    @Override
    public void onPageSelected(int position) {
        fragment.selectTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
