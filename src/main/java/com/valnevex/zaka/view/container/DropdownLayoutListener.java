package com.valnevex.zaka.view.container;

import android.view.ViewTreeObserver;

/**
 * Waits for the menu container's first layout, then slides the menu in.
 */
class DropdownLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DropdownMenu menu;

    DropdownLayoutListener(DropdownMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onGlobalLayout() {
        menu.menuContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        menu.showMenu();
    }
}
