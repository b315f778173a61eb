/*
 * Caches the views of one merchant-picker row, so MerchantPickerAdapter looks them up only when
 * the row is first inflated.
 */
package com.valnevex.zaka.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ChildViewHolder {
  TextView fullNameView;
  TextView businessNameView;
  ImageView avatarView;
  ImageView brandMarkView;
  AppCompatCheckBox checkBox;
}
