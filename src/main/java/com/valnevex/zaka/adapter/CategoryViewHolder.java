/*
 * Holds the icon and name views of one nearby-category row, so that binding a recycled row does
 * not look the views up again.
 */
package com.valnevex.zaka.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevex.zaka.R;

public class CategoryViewHolder extends RecyclerView.ViewHolder {
	
	public ImageView icon;
	public TextView nameView;
	
	
	public CategoryViewHolder(final View v) {
		super(v);
				
		// Both IDs must exist in the inflated row layout, or the fields stay null and binding
		// fails.
		icon = (ImageView)v.findViewById(R.id.avatar);
		nameView = (TextView)v.findViewById(R.id.name);
	}
}
