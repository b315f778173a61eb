/*
 * Plain holder of three text views, filled in by its caller.
 */
package com.valnevex.zaka.adapter.holder;

import android.widget.TextView;

public class TextViewHolder {
    public TextView headerText;
    public TextView subtitleText;
    public TextView detailText;
}
