/*
 * A Runnable whose run method does nothing; it only keeps a reference to its SignupCallback.
 */
package com.valnevex.zaka.ui;

class EmptyRunnable implements Runnable {
    final SignupCallback parent;

    EmptyRunnable(SignupCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
    }
}
