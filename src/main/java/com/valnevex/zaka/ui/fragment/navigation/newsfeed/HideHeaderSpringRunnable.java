/*
 * Slides the fragment's new-post button upward using a new Rebound spring that drives its Y
 * translation from 0 to -500. It then posts HideHeaderCleanupRunnable on the button 600 ms later
 * to detach the spring and set the button to GONE.
 */
package com.valnevex.zaka.ui.fragment.navigation.newsfeed;

import android.view.View;

import com.tumblr.backboard.performer.Performer;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;

class HideHeaderSpringRunnable implements Runnable {

    final NewsfeedFragment fragment;

    HideHeaderSpringRunnable(NewsfeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final Spring spring = SpringSystem.create().createSpring();
        spring.addListener(new Performer(fragment.newPostButton, View.TRANSLATION_Y));
        spring.setCurrentValue(0);
        spring.setEndValue(-500);
        fragment.newPostButton.postDelayed(new HideHeaderCleanupRunnable(this, spring), 600);
    }
}
