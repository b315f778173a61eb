/*
 * Sets the fragment's add-place button to the grey added-heart icon, reaching the fragment through
 * FavoriteResultCallback and its click listener.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.R;

class GreyHeartRunnable implements Runnable {

    final FavoriteResultCallback parent;

    GreyHeartRunnable(FavoriteResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.fragment.addPlaceButton.setImageResource(R.drawable.ic_grey_added_heart);
    }
}
