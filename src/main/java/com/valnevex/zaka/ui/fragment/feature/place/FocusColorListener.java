/*
 * Colors the merchant edit form's zip field blue while the watched view has focus and black once
 * focus leaves. It always recolors zipEdit, whichever view the listener is attached to.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.graphics.Color;
import android.view.View;

class FocusColorListener implements View.OnFocusChangeListener {

    final EditMerchantFragment fragment;

    FocusColorListener(EditMerchantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        fragment.zipEdit.setTextColor(hasFocus ? Color.rgb(0, 146, 255) : Color.BLACK);
    }
}
