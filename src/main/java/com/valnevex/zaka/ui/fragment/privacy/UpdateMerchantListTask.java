/*
 * Applies a loaded merchant list on the fragment. allMerchants is cleared and refilled in place,
 * so a visibleMerchants that points at the same list sees the new data, and then the list and
 * empty state refresh.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import java.util.List;

class UpdateMerchantListTask implements Runnable{
    final MerchantLoadThread thread;
    final List merchants;

    UpdateMerchantListTask(final MerchantLoadThread victim, List list) {
        thread = victim;
        merchants = list;
    }

    @Override
    public void run() {
        thread.fragment.allMerchants.clear();
        thread.fragment.allMerchants.addAll(merchants);
        thread.fragment.merchantAdapter.notifyDataSetChanged();
        thread.fragment.updateEmptyState();
    }
}
