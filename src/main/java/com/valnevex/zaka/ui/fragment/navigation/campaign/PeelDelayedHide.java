/*
 * Releases the spring back to 0, then one second later runs PeelDelayedRemove. The Handler binds
 * to the calling thread's Looper, so this must run on a thread that has one.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import android.os.Handler;
import android.view.View;

import com.facebook.rebound.Spring;

class PeelDelayedHide implements Runnable {
    final GoodiesDetailFragment fragment;
    final Spring spring;
    final View view;

    PeelDelayedHide(GoodiesDetailFragment fragment, Spring spring, View view) {
        this.fragment = fragment;
        this.spring = spring;
        this.view = view;
    }

    @Override
    public void run() {
        spring.setEndValue(0);

        new Handler().postDelayed(new PeelDelayedRemove(this), 1000);
    }
}
