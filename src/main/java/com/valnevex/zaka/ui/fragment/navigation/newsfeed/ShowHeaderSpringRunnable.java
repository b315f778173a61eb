/*
 * Slides the new-post button into view, the reverse of the hide animation. A new Rebound spring
 * moves its Y translation from -500 to -10. HideHeaderSpringCleanupRunnable then removes the
 * spring's listeners 600 ms later.
 */
package com.valnevex.zaka.ui.fragment.navigation.newsfeed;

import android.view.View;

import com.tumblr.backboard.performer.Performer;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;

class ShowHeaderSpringRunnable implements Runnable {

    final NewsfeedFragment fragment;

    ShowHeaderSpringRunnable(NewsfeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final Spring spring = SpringSystem.create().createSpring();
        spring.addListener(new Performer(fragment.newPostButton, View.TRANSLATION_Y));
        spring.setCurrentValue(-500);
        spring.setEndValue(-10);
        // The button is made visible before the spring moves it, because the hide cleanup leaves
        // it GONE.
        fragment.newPostButton.setVisibility(View.VISIBLE);
        fragment.newPostButton.postDelayed(new HideHeaderSpringCleanupRunnable(this, spring), 600);
    }
}
