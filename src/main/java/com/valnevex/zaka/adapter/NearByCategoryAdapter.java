/*
 * Feeds a RecyclerView with the fixed list of nearby categories. Each row shows a name from a
 * string array resource and an icon from a drawable list held in the same order. A second string
 * array holds the search key for each position; callers read it through getSearchKey when a
 * category is picked.
 */
package com.valnevex.zaka.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnevex.zaka.R;

public class NearByCategoryAdapter extends RecyclerView.Adapter {

	private final Activity activity;
	private String[] categoryNames;
	private String[] searchKeys;
	/**
	 * Icons are matched to categories by index only. This array needs at least as many entries as
	 * the category names array, or binding the extra rows throws.
	 */
	private Integer[] categoryIcons = {	R.drawable.ihl_landing_restaurant,
										R.drawable.ihl_landing_coffee,
										R.drawable.ihl_landing_fast_food,
										R.drawable.ihl_landing_healthy,
										R.drawable.ihl_landing_shopping,
										R.drawable.ihl_landing_medical,
										R.drawable.ihl_landing_auto,
										R.drawable.ihl_landing_gas	};
	
	public NearByCategoryAdapter(Activity activity) {
		this.activity = activity;
		// The row count comes from this array, so its length sets how many categories appear.
		this.categoryNames = this.activity.getResources().getStringArray(R.array.near_by_categories);
		// Keys match categoryNames by position; getSearchKey handles a shorter keys array.
		this.searchKeys = this.activity.getResources().getStringArray(R.array.near_by_search_keys);
	}
	
	@Override
	public int getItemCount() {
		return categoryNames.length;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		return createCategoryHolder(parent, position);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		bindCategory((CategoryViewHolder)holder, position);
	}

	public void bindCategory(CategoryViewHolder holder, final int position) {

		holder.nameView.setText(categoryNames[position]);

		// For example, position 2 gets the third icon, the fast-food drawable.
		holder.icon.setImageResource(categoryIcons[position]);
	}

	public CategoryViewHolder createCategoryHolder(ViewGroup parent, int position) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.landing_category_item, parent, false);
		return new CategoryViewHolder(view);
	}
	
	/**
	 * Any exception, such as a position past the end of the keys array, is printed and an empty
	 * string is returned instead of throwing.
	 */
	public String getSearchKey(int position){
		String key = "";
		try{
			key = searchKeys[position];
		} catch (Exception e){
			e.printStackTrace();
		}
		return key;
	}
}
