/*
 * Runnable for a failed claim that rebinds the detail views and then refreshes the peel state,
 * logging and swallowing any exception.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

class ClaimErrorRunnable implements Runnable {
    final ClaimCallback parent;

    ClaimErrorRunnable(ClaimCallback parent) {
        super();
        this.parent = parent;
    }

    public void run() {
        try {
            this.parent.fragment.bindViews();
            this.parent.fragment.updatePeelState();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
