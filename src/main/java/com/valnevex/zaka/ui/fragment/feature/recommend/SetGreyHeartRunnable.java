/*
 * After a successful removal, shows the grey added-heart icon on the fragment's place button,
 * which is reached through AddPlaceCallback and its listener.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.R;

class SetGreyHeartRunnable implements Runnable {
    final AddPlaceCallback parent;

    SetGreyHeartRunnable(AddPlaceCallback parent) {
        this.parent = parent;
    }


    @Override
    public void run() {
        parent.parent.fragment.placeAddButton.setImageResource(R.drawable.ic_grey_added_heart);
    }
}
