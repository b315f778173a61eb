/*
 * Runnable used with a Rebound spring: it detaches every listener from the spring and then hides
 * the fragment's view-type container.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend2;

import android.view.View;

import com.facebook.rebound.Spring;

class SpringHideTask implements Runnable {

    final ProfilePhotosFragment fragment;
    final Spring spring;

    SpringHideTask(ProfilePhotosFragment fragment, Spring spring) {
        this.fragment = fragment;
        this.spring = spring;
    }

    @Override
    public void run() {
        spring.removeAllListeners();
        fragment.viewTypeContainer.setVisibility(View.GONE);
    }
}
