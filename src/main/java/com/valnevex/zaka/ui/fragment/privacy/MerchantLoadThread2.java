package com.valnevex.zaka.ui.fragment.privacy;

import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Merchant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads and sorts merchants off the main thread, then passes the result to runIfAdded instead of
 * writing the fragment's list from here.
 */
class MerchantLoadThread2 extends Thread {

  final MerchantPrivacyFragment owner;

  MerchantLoadThread2(MerchantPrivacyFragment owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // A fresh list, so the fragment's list stays unchanged until the updater runs.
    List<Merchant> merchantList = new ArrayList<>();

    merchantList.addAll(AppDatabase.DB.getAllMerchants());
    // Make sure the list of merchants is sorted by name.
    Collections.sort(merchantList, new MerchantNameComparator2(this));
    // The list of merchants has been retrieved. Inform the listview it should refresh the data.
    owner.runIfAdded(new MerchantListUpdater(this, merchantList));
  }

}
