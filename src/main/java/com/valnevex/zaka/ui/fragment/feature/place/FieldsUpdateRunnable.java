package com.valnevex.zaka.ui.fragment.feature.place;

/**
 * Wraps owner.loadLocalPlaces() so it can be posted as a Runnable.
 */
class FieldsUpdateRunnable implements Runnable {
    final MyPlacesFragment owner;

    FieldsUpdateRunnable(MyPlacesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadLocalPlaces();
    }
}
