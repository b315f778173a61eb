/*
 * Click listener that dismisses the bulletin image fragment when its overlay is tapped.
 */
package com.valnevex.zaka.ui.fragment;

import android.view.View;

class BulletinClickListener implements View.OnClickListener {

    final BulletinImageFragment fragment;

    BulletinClickListener(BulletinImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
