/*
 * Unticks the Facebook share checkbox, reached through LinkUploadCallback, its listener and the
 * fragment. A null box is skipped.
 */
package com.valnevex.zaka.ui.fragment;

class ResetShareCheckRunnable implements Runnable {
    private final LinkUploadCallback owner;

    ResetShareCheckRunnable(LinkUploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.owner.facebookCheckBox != null) {
            owner.owner.owner.facebookCheckBox.setChecked(false);
        }
    }
}
