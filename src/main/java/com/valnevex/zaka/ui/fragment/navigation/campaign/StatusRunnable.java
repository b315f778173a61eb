/*
 * Runnable that hides the expired-days display after a status change, logging and swallowing any
 * exception it raises.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

class StatusRunnable implements Runnable {
    final StatusCallback parent;

    StatusRunnable(StatusCallback parent) {
        super();
        this.parent = parent;
    }

    public void run() {
        try {
            this.parent.owner.hideExpiredDays();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
