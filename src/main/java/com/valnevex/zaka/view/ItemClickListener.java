package com.valnevex.zaka.view;

import android.view.View;

/**
 * Receives a tap on a list item: the item's view and its adapter position.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
