package com.valnevex.zaka.view;

/**
 * Another name for ItemClickListener.
 */
public interface OnItemClickListener extends ItemClickListener {
}
