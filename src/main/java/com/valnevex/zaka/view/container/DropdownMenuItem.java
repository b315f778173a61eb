package com.valnevex.zaka.view.container;

import android.view.View;

/**
 * One row of a DropdownMenu: its click handler, icon and text resource.
 */
public class DropdownMenuItem {
    final View.OnClickListener onClick;
    final int iconRes;
    final int text;

    public DropdownMenuItem(View.OnClickListener onClick, int iconRes, int text) {
        this.onClick = onClick;
        this.iconRes = iconRes;
        this.text = text;
    }
}
