/*
 * Turns a tap on a category row into a search: the key the adapter holds for that position is
 * passed to the landing fragment's search.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;

import com.valnevex.zaka.view.OnItemClickListener;

class AdapterClickListener implements OnItemClickListener {
    final SuggestionLandingFragment owner;

    AdapterClickListener(SuggestionLandingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {
        owner.search(owner.categoryAdapter.getSearchKey(position));
    }
}
