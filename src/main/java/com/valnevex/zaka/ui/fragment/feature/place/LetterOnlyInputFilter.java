/*
 * Input filter that rejects an entire insertion if any inserted character is not a letter.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.text.InputFilter;
import android.text.Spanned;

class LetterOnlyInputFilter implements InputFilter {

    final EditMerchantFragment owner;

    LetterOnlyInputFilter(EditMerchantFragment owner) {
        this.owner = owner;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        for (int i = start; i < end; i++) {
            if (!Character.isLetter(source.charAt(i))) {
                // Empty text discards the whole insertion; for example, pasting ab1 inserts
                // nothing rather than ab.
                return "";
            }
        }

        // null tells the framework to keep the source unchanged. Deletions, where start equals
        // end, always pass.
        return null;
    }

}
