/*
 * Calls onPeelConfirmed, then clears the callback before dismissing, so onDismiss does not also
 * call onDismissed.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import android.view.View;

class PeelConfirmListener implements View.OnClickListener {
    final PeelWarningDialog dialog;

    PeelConfirmListener(PeelWarningDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.onPeelConfirmed();
        }
        dialog.callback = null;
        dialog.dismiss();
    }
}
