/*
 * Focus listener for the fragment's state field. It sets the text to RGB 0,146,255 while the field
 * has focus and to a fixed ARGB color when focus leaves.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.graphics.Color;
import android.view.View;

class FourthFieldFocusListener implements View.OnFocusChangeListener {
    final EditMerchantFragment fragment;

    FourthFieldFocusListener(EditMerchantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.fragment.stateEdit.setTextColor(hasFocus ? Color.rgb(0, 146, 255) : -16777216);
    }
}
