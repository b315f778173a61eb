/*
 * Holds a row's child views, kept in the row tag so lookups happen once per inflated row.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
  TextView nameView;
  TextView businessNameView;
  CheckBox checkBox;
  ImageView avatarView;
}
