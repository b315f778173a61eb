/*
 * Runnable that rebinds the goodies view to its own campaigns list, printing and swallowing any
 * exception raised while binding.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

class GoodiesListRefresher implements Runnable {
    final IHLPlaceGoodiesView view;

    GoodiesListRefresher(IHLPlaceGoodiesView view) {
        this.view = view;
    }

    @Override
    public void run() {
        try {
            view.bindCampaigns(view.campaigns);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
