/*
 * Asks the bulletin view's section listener to collapse when tapped.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

class BulletinToggleClickListener implements View.OnClickListener {

    final IHLPlaceBulletin view;

    BulletinToggleClickListener(IHLPlaceBulletin view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // clickListener is optional; with none set, the tap does nothing.
        if (view.clickListener != null) {
            view.clickListener.collapse();
        }
    }
}
