/*
 * Keeps the tab headers in step with swipes: each page the pager settles on goes to selectTab,
 * which recolours the tabs.
 */
package com.valnevex.zaka.ui.fragment;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        final SelectRecipientsFragment fragment;

        TabPageChangeListener(SelectRecipientsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPageSelected(int position) {
            fragment.selectTab(position);
        }

        /**
         * Scroll offsets and scroll states are ignored.
         */
        @Override
        public void onPageScrolled(int state, float param, int id) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
