/*
 * Builds a vertical list of category rows inside an existing layout and puts a thin divider view
 * before every row except the first. Rows and dividers therefore alternate in the container: row k
 * sits at child index 2k and its divider at 2k-1, and hideCategory relies on this to find them.
 * The categories list holds the items in the same order as the rows and is created by the first
 * addCategory.
 */
package com.valnevex.zaka.view.container;

import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.utils.DeviceUtils2;

import java.util.ArrayList;
import java.util.List;

public class CategoryDropMenu {

	private List<MenuItem2> categories;
	private LinearLayout categoriesContainer;
	private View menuView;
	
	/**
	 * Throws IllegalArgumentException when either menu_categories or menu_categories_container is
	 * missing from rootView; otherwise the menu is made visible.
	 */
	public CategoryDropMenu(View rootView) {
		menuView = rootView.findViewById(R.id.menu_categories);
		categoriesContainer = (LinearLayout) rootView.findViewById(R.id.menu_categories_container);
		if(menuView == null || categoriesContainer == null) {
			throw new IllegalArgumentException("Drop menu does not have valid layout elements");
		}
		menuView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Returns 0 until the first addCategory creates the list.
	 */
	public int getCount() {
		if(categories == null) {
			return 0;
		}
		return categories.size();
	}
	
	/**
	 * Hides row index and the divider right after it, which is the one in front of the next row.
	 * With three rows (children 0 to 4), index 1 hides children 2 and 3, and index 2 hides only
	 * child 4 because child 5 does not exist.
	 */
	public void hideCategory(int index) {
		if(categoriesContainer == null || index < 0 || index >= categories.size()) {
			return;
		}
		View view = categoriesContainer.getChildAt(index * 2); // Because of divider
		view.setVisibility(View.GONE);
		if(index * 2 + 1 < categoriesContainer.getChildCount()) {
			view = categoriesContainer.getChildAt(index * 2 + 1); // Because of divider
			view.setVisibility(View.GONE);
		}
	}
	
	public void addCategory(MenuItem2 item, boolean showDrawable) {
		if(categories == null) {
			categories = new ArrayList<MenuItem2>();
		}
		// A 1px divider, indented 72dp converted to pixels, is added only when a row already
		// exists, so the first row gets none.
		if(categories.size() > 0) {
			View vw = new View(categoriesContainer.getContext());
			vw.setBackgroundColor(0xFFC5C3BD);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			params.setMargins(DeviceUtils2.dpToPx(categoriesContainer.getContext(), 72.0F), 0, 0, 0);
			categoriesContainer.addView(vw, params);
		}
		// The item is recorded before its row view is added, so its list position matches its row
		// position.
		categories.add(item);
		LayoutInflater inflater = LayoutInflater.from(menuView.getContext());
		View categoryItemView = inflater.inflate(R.layout.categories_item, categoriesContainer,
				false);
		ImageView categoryImage = (ImageView) categoryItemView.findViewById(R.id.ic_category);
		categoryImage.setImageResource(item.iconRes);

		TextView categoryText = (TextView) categoryItemView.findViewById(
				R.id.edit_merchant_category_txt);
		categoryText.setText(item.text);

		Typeface tf = TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf");
		categoryText.setTypeface(tf);
		categoryItemView.setOnClickListener(item.onClick);

		if(showDrawable) {
			categoryImage.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the icon's space in the layout, so the text stays
			// at the same offset as in rows that show an icon.
			categoryImage.setVisibility(View.INVISIBLE);
		}
		
		// The placeholder hint is set only on a row with empty text and no icon; the non-breaking
		// spaces push the italic coloured part to the right.
		if(TextUtils.isEmpty(item.text) && !showDrawable) {
			categoryText.setHint(Html.fromHtml("<b>Add Another Category</b> <i>&nbsp;" +
					"&nbsp;&nbsp;&nbsp;&nbsp;" +
					"&nbsp;&nbsp;&nbsp;&nbsp;" +
					"&nbsp;" +
					"<font color=\"#fff2f3f5\">Optional</font>" +
					"&nbsp;</i>"));
		}

		categoriesContainer.addView(categoryItemView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}
}
