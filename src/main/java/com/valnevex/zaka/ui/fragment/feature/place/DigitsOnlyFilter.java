/*
 * Input filter that lets an edit through only when every inserted character is a digit.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.text.InputFilter;
import android.text.Spanned;

class DigitsOnlyFilter implements InputFilter {

    final EditMerchantFragment dialog;

    DigitsOnlyFilter(EditMerchantFragment fragment) {
        this.dialog = fragment;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning empty drops the whole insertion, so pasting "12a" adds nothing. Returning null
        // keeps the edit unchanged, as happens for a deletion, where start equals end.
        for(int ii = start; ii < end; ii++) {
            if(!Character.isDigit(source.charAt(ii))) {
                return "";
            }
        }
        return null;
    }
}
