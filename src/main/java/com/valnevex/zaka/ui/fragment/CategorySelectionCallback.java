/*
 * Receives the category chosen in the categories dialog, or null.
 */
package com.valnevex.zaka.ui.fragment;

import com.valnevex.zaka.model.Categories;

public interface CategorySelectionCallback {
	void onCategorySelected(Categories category, boolean showText);
}
