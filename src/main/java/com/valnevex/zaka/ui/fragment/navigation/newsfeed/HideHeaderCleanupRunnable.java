/*
 * Finishes the hide animation started by HideHeaderSpringRunnable. It detaches all listeners from
 * the spring so it no longer drives the button, then sets the new-post button to GONE.
 */
package com.valnevex.zaka.ui.fragment.navigation.newsfeed;

import android.view.View;

import com.facebook.rebound.Spring;

class HideHeaderCleanupRunnable implements Runnable {

    final HideHeaderSpringRunnable parent;
    final Spring spring;

    HideHeaderCleanupRunnable(HideHeaderSpringRunnable parent, Spring spring) {
        this.parent = parent;
        this.spring = spring;
    }

    @Override
    public void run() {
        spring.removeAllListeners();
        parent.fragment.newPostButton.setVisibility(View.GONE);
    }
}
