package com.valnevex.zaka.view.container;

import android.view.View;

/**
 * The cancel button hides the banner.
 */
class CancelClickListener implements View.OnClickListener {
    final MessageCenterView view;

    CancelClickListener(MessageCenterView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);
    }
}
