/*
 * Makes the tapped category the only checked one in CategoriesAdapter, redraws the list and
 * reports the choice along with the adapter's group and name modes.
 */
package com.valnevex.zaka.adapter;

import android.view.View;

import com.valnevex.zaka.model.Categories;

class CategoryClickListener implements View.OnClickListener {

	final CategoriesAdapter adapter;
	final Categories category;

	CategoryClickListener(CategoriesAdapter adapter, Categories category) {
		this.adapter = adapter;
		this.category = category;
	}
	@Override
	public void onClick(View v) {
		// With no listener set, the tap changes nothing, not even the check marks.
		if (adapter.listener != null) {
			for (Categories item : adapter.items) {
				item.isChecked = false;
			}
			category.isChecked = true;
			adapter.notifyDataSetChanged();
			adapter.listener.onCategoriesChanged(category, adapter.groupMode, adapter.nameMode);
		}
	}

}
