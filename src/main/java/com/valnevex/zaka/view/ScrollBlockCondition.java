package com.valnevex.zaka.view;

/**
 * Asked by MySwipeRefreshLayout whether its content can still scroll up, which blocks the pull to
 * refresh.
 */
public interface ScrollBlockCondition {
    boolean isScrollBlocked();
}
