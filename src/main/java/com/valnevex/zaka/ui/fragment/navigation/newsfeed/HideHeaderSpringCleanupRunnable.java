/*
 * Runs after ShowHeaderSpringRunnable's show animation and removes every listener from its spring,
 * leaving the new-post button visible at its final position.
 */
package com.valnevex.zaka.ui.fragment.navigation.newsfeed;

import com.facebook.rebound.Spring;

class HideHeaderSpringCleanupRunnable implements Runnable {

    final ShowHeaderSpringRunnable parent;
    final Spring spring;

    HideHeaderSpringCleanupRunnable(ShowHeaderSpringRunnable parent, Spring spring) {
        this.parent = parent;
        this.spring = spring;
    }

    @Override
    public void run() {
        spring.removeAllListeners();
    }
}
