/*
 * Dismisses the print goodies dialog; PrintGoodiesDialog attaches it to the hide_popup view in
 * onViewCreated.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import android.view.View;

class PrintGoodiesDismissListener implements View.OnClickListener {
    final PrintGoodiesDialog dialog;

    PrintGoodiesDismissListener(PrintGoodiesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
