/*
 * Runnable that sets the given view to GONE when run, so the view no longer takes up layout space.
 */
package com.valnevex.zaka.ui;

import android.view.View;

class HideViewRunnable implements Runnable {
    final BaseActivity outer;
    final View view;

    HideViewRunnable(BaseActivity outer, View view){
        this.outer = outer;
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.GONE);
    }
}
