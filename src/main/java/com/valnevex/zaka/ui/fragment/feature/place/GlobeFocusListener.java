package com.valnevex.zaka.ui.fragment.feature.place;

import android.graphics.Color;
import android.view.View;

/**
 * The website field text is blue (0, 146, 255) while focused and black otherwise.
 */
class GlobeFocusListener implements View.OnFocusChangeListener {

    final EditMerchantFragment fragment;

    GlobeFocusListener(EditMerchantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        fragment.websiteEdit.setTextColor(hasFocus ? Color.rgb(0, 146, 255) : Color.BLACK);
    }
}
