package com.valnevex.zaka.ui.fragment.feature.profile;

/**
 * Records the scroll time and smoothly scrolls to the screen size minus the header height
 */
class SmoothScrollTask implements Runnable {
    final UserProfileFragment fragment;

    SmoothScrollTask(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The time is recorded before the scroll begins. The target is screen size minus header
        // height.
        fragment.lastScrollTime = System.currentTimeMillis();
        fragment.scrollView.smoothScrollTo(0, fragment.screenSize - fragment.headerHeight);
    }
}
