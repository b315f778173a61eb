/*
 * Runnable that removes all listeners from the given spring; unlike the hide task, it leaves the
 * fragment's views untouched.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend2;

import com.facebook.rebound.Spring;

class SpringStopTask implements Runnable {

    final ProfilePhotosFragment fragment;
    final Spring spring;

    SpringStopTask(ProfilePhotosFragment fragment, Spring spring) {
        this.fragment = fragment;
        this.spring = spring;
    }

    @Override
    public void run() {
        spring.removeAllListeners();
    }
}
