/*
 * Runnable for a successful claim that rebinds the detail views and then refreshes the peel state,
 * logging and swallowing any exception.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

class ClaimSuccessRunnable implements Runnable {
    final ClaimCallback parent;

    ClaimSuccessRunnable(ClaimCallback parent) {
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
