/*
 * Installs a freshly built heading list and group map into the fragment, then updates the empty
 * state and redraws.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.model.BaseMerchant;

import java.util.HashMap;
import java.util.List;

class ReloadDataRunnable implements Runnable {
    final MyPlacesFragment fragment;
    final HashMap<String, List<BaseMerchant>> newMerchants;
    final List<String> newNames;

    ReloadDataRunnable(MyPlacesFragment myplacesfragment, List<String> list, HashMap<String, List<BaseMerchant>> hashmap) {
        super();
        fragment = myplacesfragment;
        newNames = list;
        newMerchants = hashmap;
    }

    public void run() {
        // Contents are replaced in place, so the adapter, which reads these same fragment fields,
        // sees the new data on notify.
        fragment.groupNames.clear();
        fragment.groupNames.addAll(newNames);
        fragment.merchantsByGroup.clear();
        fragment.merchantsByGroup.putAll(newMerchants);

        // The empty view follows the new map.
        if (fragment.merchantsByGroup.isEmpty()) {
            fragment.emptyView.show();
        } else {
            fragment.emptyView.hide();
        }
        fragment.refreshViews();
    }
}
