package com.valnevex.zaka.ui.fragment.feature.place;

/**
 * a task, which sets up the map while the fragment is added
 */

class PlaceDelayedUpdater implements Runnable {
    // the parent fragment
    final PlaceProfileFragment fragment;

    PlaceDelayedUpdater(final PlaceProfileFragment parentFragment) {
        super();
        this.fragment = parentFragment;
    }

    @Override
    public void run() {
        // isAdded is checked when the task runs, not when it was posted. Any exception from
        // setupMap is printed and does not propagate.
        try {
            if (fragment.isAdded()) {
                // launch the setup of the map view
                fragment.setupMap();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
