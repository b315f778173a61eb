/*
 * Dismisses the given ListFragmentFactory on any click of the view it is set on.
 */
package com.valnevex.zaka.ui.fragment;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final ListFragmentFactory dialog;

    DialogDismissClickListener(ListFragmentFactory dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
