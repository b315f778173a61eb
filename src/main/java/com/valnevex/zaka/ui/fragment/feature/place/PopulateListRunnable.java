package com.valnevex.zaka.ui.fragment.feature.place;

import java.util.List;

/**
 * Replaces the contents of owner.merchants with items, then refreshes. Nothing happens if places is
 * null. The same list instance is kept, so holders of that list see the new contents.
 */
class PopulateListRunnable implements Runnable {
    final MyPlacesFragment owner;
    final List items;

    PopulateListRunnable(MyPlacesFragment myplacesfragment, List list) {
        owner = myplacesfragment;
        items = list;
    }

    @Override
    public void run() {
        if (owner.merchants != null) {
            owner.merchants.clear();
            owner.merchants.addAll(items);
            owner.updateEmptyState();
        }
    }
}
