/*
 * Answers the ScrollBlockCondition check. Scrolling is blocked while PlaceTouchListener holds
 * pendingLoad, when there is no scroll container, or when the container is scrolled away from its
 * top.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

class ScrollBlockCheck implements com.valnevex.zaka.view.ScrollBlockCondition {

    final PlaceProfileFragment fragment;

    ScrollBlockCheck(PlaceProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isScrollBlocked() {
        return this.fragment.pendingLoad || this.fragment.scrollContainer == null || this.fragment.scrollContainer.getScrollY() != 0;
    }
}
