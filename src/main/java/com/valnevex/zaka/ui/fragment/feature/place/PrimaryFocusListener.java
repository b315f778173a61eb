/*
 * Colours the cell phone field's text blue, rgb(0, 146, 255), while the watched view has focus and
 * black otherwise. The colour goes to cellPhoneEdit whichever view reports the change.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.graphics.Color;
import android.view.View;

class PrimaryFocusListener implements View.OnFocusChangeListener {
    final EditMerchantFragment fragment;

    PrimaryFocusListener(EditMerchantFragment editMerchantFragment) {
        this.fragment = editMerchantFragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View v, boolean hasFocus) {
        this.fragment.cellPhoneEdit.setTextColor(hasFocus ? Color.rgb(0, 146, 255) : Color.BLACK);
    }
}
