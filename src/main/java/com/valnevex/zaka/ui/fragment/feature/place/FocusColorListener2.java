/*
 * Colors the business phone field blue while a watched view has focus and black once it loses
 * focus; the field is recolored whichever view reports the change.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.graphics.Color;
import android.view.View;

class FocusColorListener2 implements View.OnFocusChangeListener {

    final EditMerchantFragment fragment;

    FocusColorListener2(EditMerchantFragment owner) {
        fragment = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        int textColr;
        if (hasFocus) {
            textColr = Color.rgb(0, 146, 255);
        }
        else {
            textColr = Color.BLACK;
        }

        fragment.businessPhoneEdit.setTextColor(textColr);
    }
}
