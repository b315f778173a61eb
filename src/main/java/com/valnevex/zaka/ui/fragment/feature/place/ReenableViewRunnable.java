/*
 * Runs after a popup is dismissed and enables the anchor view held by its DismissReenableListener
 * again, when there is one.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

class ReenableViewRunnable implements Runnable {

    final DismissReenableListener listener;

    ReenableViewRunnable(DismissReenableListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Exceptions are printed and do not propagate out of the posted task.
        try {
            if(this.listener.anchor != null) {
                listener.anchor.setEnabled(true);
            }
        }
        catch(Exception e) { e.printStackTrace(); }
    }
}
