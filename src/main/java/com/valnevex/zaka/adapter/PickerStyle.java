/*
 * Row shapes for MerchantPickerAdapter. SQUARE selects the square picker row layout, and any other
 * value selects the round one.
 */
package com.valnevex.zaka.adapter;

public enum PickerStyle {
  SQUARE, ROUND
}
