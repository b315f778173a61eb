/*
 * Redraws the bulletin list after a refresh event, and does nothing when the adapter has not been
 * created yet.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

class BulletinNotifyRunnable implements Runnable {

    final PlaceBulletinFragment fragment;

    BulletinNotifyRunnable(PlaceBulletinFragment owner) {
        fragment = owner;
    }

    @Override
    public void run() {
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
