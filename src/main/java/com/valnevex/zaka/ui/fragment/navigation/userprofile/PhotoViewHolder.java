/*
 * Holds a grid cell's photo and delete views, kept as the cell's tag.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.view.View;
import android.widget.ImageView;

class PhotoViewHolder {
	ImageView photoView;
	View deleteView;
}
