/*
 * Second step after PeelDelayedHide: it removes every spring listener, then has the fragment
 * attach spring touch handling to the view again.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

class PeelDelayedRemove implements Runnable {
    final PeelDelayedHide hideTask;

    PeelDelayedRemove(PeelDelayedHide hideTask) {
        this.hideTask = hideTask;
    }

    @Override
    public void run() {
        hideTask.spring.removeAllListeners();
        hideTask.fragment.attachSpringTouch(hideTask.view);
    }
}
