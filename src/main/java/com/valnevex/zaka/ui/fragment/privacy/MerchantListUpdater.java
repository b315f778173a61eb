/*
 * Passed to the fragment's runIfAdded by the load thread; it refills the existing merchants list
 * in place, so visibleMerchants sharing it sees the data.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import java.util.List;

class MerchantListUpdater implements Runnable {

  final MerchantLoadThread2 owner;
  final List merchants;

  MerchantListUpdater(MerchantLoadThread2 owner, List merchants) {
    this.owner = owner;
    this.merchants = merchants;
  }

  @Override
  public void run() {
    owner.owner.merchants.clear();
    owner.owner.merchants.addAll(merchants);
    owner.owner.adapter.notifyDataSetChanged();
    owner.owner.refreshEmptyState();
  }

}
