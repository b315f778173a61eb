/*
 * Closes the peel warning without calling onPeelConfirmed; the dismissal still reaches onDismissed
 * through PeelWarningDialog.onDismiss.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import android.view.View;

class PeelCancelListener implements View.OnClickListener {
    final PeelWarningDialog dialog;

    PeelCancelListener(PeelWarningDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
