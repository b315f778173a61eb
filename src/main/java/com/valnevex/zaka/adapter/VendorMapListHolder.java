/*
 * Holds the one square image view of a row.
 */
package com.valnevex.zaka.adapter;

import com.valnevex.zaka.view.SquareImageView;

class VendorMapListHolder {
    SquareImageView image;
}
