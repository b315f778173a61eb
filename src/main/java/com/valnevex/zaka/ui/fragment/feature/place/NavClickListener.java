/*
 * On click, hides the owner's keyboard and 300 ms later runs OpenMapsRunnable, which reaches the
 * fragment through this listener's owner field.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.os.Handler;
import android.view.View;

class NavClickListener implements View.OnClickListener {
    final MyPlacesFragment owner;

    NavClickListener(MyPlacesFragment myplacesfragment) {
        owner = myplacesfragment;
    }

    @Override
    public void onClick(View view) {
        owner.hideKeyboard();
        (new Handler()).postDelayed(new OpenMapsRunnable(this), 300L);
    }
}
