package com.valnevex.zaka.view.container;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides the menu's toggle view once the close animation has faded it out.
 */
class DropdownCloseListener extends AnimatorListenerAdapter {
    final DropdownMenu menu;

    DropdownCloseListener(DropdownMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        menu.toggleView.setVisibility(View.GONE);
    }
}
