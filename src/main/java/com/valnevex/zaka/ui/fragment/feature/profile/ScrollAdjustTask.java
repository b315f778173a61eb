package com.valnevex.zaka.ui.fragment.feature.profile;

/**
 * Ensures that the scroll position is at least the screen size minus the header height
 */
class ScrollAdjustTask implements Runnable {
    final UserProfileFragment fragment;

    ScrollAdjustTask(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Scrolls only downward. For example, a screen size of 1920 and a header of 200 give a
        // minimum of 1720.
        if (fragment.scrollView.getScrollY() < fragment.screenSize - fragment.headerHeight) {
            fragment.scrollView.scrollTo(0, fragment.screenSize - fragment.headerHeight);
        }
    }
}
