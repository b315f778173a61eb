/*
 * Click handler that asks the pin recovery activity to confirm the entered pin, whichever view was
 * tapped.
 */
package com.valnevex.zaka.ui;

import android.view.View;

class PinRecoverySubmitListener implements View.OnClickListener {
    final PinRecoveryActivity activity;

    PinRecoverySubmitListener(PinRecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.confirmPin();

    }

}
