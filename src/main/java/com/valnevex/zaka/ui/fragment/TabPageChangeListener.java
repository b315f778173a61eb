package com.valnevex.zaka.ui.fragment;

import android.support.v4.view.dk;

class TabPageChangeListener implements dk {
        final SelectRecipientsFragment fragment;

        TabPageChangeListener(SelectRecipientsFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Passes the page position to selectTab so the tab colors follow swipes.
         */
        @Override
        public void a(int position) {
            fragment.selectTab(position);
        }

        @Override
        public void a(int state, float param, int id) {

        }

        @Override
        public void b(int state) {

        }
    }
