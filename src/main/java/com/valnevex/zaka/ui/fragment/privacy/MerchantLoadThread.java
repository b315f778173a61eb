/*
 * Background loader: it copies all merchants from the local database into a new list and sorts
 * them by name. It then passes the sorted list to the fragment's runIfAdded inside an
 * UpdateMerchantListTask, so allMerchants is never modified on this thread.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Merchant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class MerchantLoadThread extends Thread {
    final PushNotificationSettingsFragment fragment;

    MerchantLoadThread(final PushNotificationSettingsFragment victim) {
        super();
        fragment = victim;
    }

    @Override
    public void run() {
        List<Merchant> merchants = new ArrayList<Merchant>();
        merchants.addAll(AppDatabase.DB.getAllMerchants());
        Collections.sort(merchants, new MerchantNameComparator(this));

        fragment.runIfAdded(new UpdateMerchantListTask(this, merchants));
    }
}
