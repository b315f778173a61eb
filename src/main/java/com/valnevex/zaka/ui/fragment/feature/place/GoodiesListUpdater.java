/*
 * Runnable posted by GoodiesLoadCallback that rebinds the goodies view to the campaigns list the
 * callback has just refilled. Binding errors are printed and swallowed.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

class GoodiesListUpdater implements Runnable {

    final GoodiesLoadCallback parent;

    GoodiesListUpdater(GoodiesLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        try {
            parent.view.bindCampaigns(parent.view.campaigns);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
