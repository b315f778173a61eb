/*
 * Sets the popup container fully opaque. FadeInLayoutListener posts it after the popup has been
 * positioned.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

class FadeInViewTask implements Runnable {
    final FadeInLayoutListener parent;

    FadeInViewTask(FadeInLayoutListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.popupContainer.setAlpha(1f);
    }
}
