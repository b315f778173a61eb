package com.valnevex.zaka.ui.fragment.navigation.messages;

import android.support.v4.view.dk;

/**
 * The single-int callback forwards the page position to selectTab. The other two callbacks do
 * nothing.
 */
class TabPageChangeListener implements dk {
    final MessageCenterFragment fragment;

    TabPageChangeListener(MessageCenterFragment frag) {
        fragment = frag;
    }
    @Override
    public void a(int position) {
        fragment.selectTab(position);
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void b(int state) {

    }
}
