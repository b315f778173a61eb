/*
 * Dismisses the categories dialog on click; the fragment attaches it to its root view.
 */
package com.valnevex.zaka.ui.fragment;

import android.view.View;

class CategoriesDismissClickListener implements View.OnClickListener {
    final CategoriesDialogFragment fragment;

    CategoriesDismissClickListener(CategoriesDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
