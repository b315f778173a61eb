/*
 * Presents a three-level category picker in a dialog: groups, the names inside a chosen group, and
 * the sub-categories of a chosen name, all taken from the database's main categories. Each of the
 * three adapters calls back into onCategoriesChanged. That method either fills and shows the next
 * level, or reports a result to the CategorySelectionCallback and dismisses. onViewCreated must
 * fill allCategories before fillGroups runs, and the category passed to newInstance seeds both the
 * group list and the name list.
 */
package com.valnevex.zaka.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.CategoriesAdapter;
import com.valnevex.zaka.adapter.CategoriesCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Categories;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.utils.DeviceUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoriesDialogFragment extends BaseLoadingFragment implements CategoriesCallback {
	private static String TAG = CategoriesDialogFragment.class.getName();

	/**
	 * Set only by newInstance, and must be non-null before the view is created, since fillGroups
	 * and fillChildren read its group and name.
	 */
	private Categories category;
	private ArrayList<Categories> groups;
	private ArrayList<Categories> children;
	private ArrayList<Categories> subCategories;
	/**
	 * Keyed by group here and by name in childMap, these maps keep only the first entry seen per
	 * key, so each value is listed once.
	 */
	private HashMap<String, Categories> groupMap;
	private HashMap<String, Categories> childMap;
	private List<Categories> allCategories;
	private ListView groupListView;
	private ListView childListView;
	private ListView subCategoryListView;
	private CategoriesAdapter groupAdapter;
	private CategoriesAdapter childAdapter;
	private CategoriesAdapter subCategoryAdapter;
	private CategorySelectionCallback listener;

	private View findViewSafely(int id) {
		View view = getView();
		return view != null ? view.findViewById(id) : null;
	}

	public static CategoriesDialogFragment newInstance(Categories category) {
		CategoriesDialogFragment fragment = new CategoriesDialogFragment();
		fragment.category = category;
		return fragment;
	}

	// Collects the distinct named entries of the given group, skipping the current category's name.
	private void fillChildren(Categories group) {
		children.clear();
		childMap.clear();
		// Seeding the map makes the loop treat the current name as already taken. Example: entries
		// (A,x), (A,x), (A,y), (B,z), with current name x and chosen group A, give children [y].
		// Every entry needs a non-null group, as equals is called on it.
		childMap.put(category.name, category);
		for (Categories categories : allCategories) {
			if (childMap.get(categories.name) == null && categories.group.equals(group.group)) {
				if (!TextUtils.isEmpty(categories.name)) {
					categories.isChecked = false;
					childMap.put(categories.name, categories);
					children.add(categories);
				}
			}
		}
	}

	// Builds one entry per group, starting with the current category, then reloads the full list.
	private void fillGroups() {
		groups.clear();
		groupMap.clear();
		// The current category is always the first group row. Example: current group A and entries
		// in groups A, B, B, C give rows [current, first B, first C].
		groupMap.put(category.group, category);
		groups.add(category);
		for (Categories categories : allCategories) {
			if (groupMap.get(categories.group) == null) {
				categories.isChecked = false;
				groupMap.put(categories.group, categories);
				groups.add(categories);
			}
		}
		// Replaces the copy made in onViewCreated with the list the database returns, which the
		// later fill methods then scan.
		allCategories = AppDatabase.DB.getMainCategories();
	}

	/**
	 * Lists entries that match both name and group and have a non-empty sub-category and name.
	 * When there are none, the chosen name is itself the result: it is reported with showText
	 * false and the dialog is dismissed, though the caller still runs its next lines.
	 */
	private void fillSubCategories(Categories category) {
		subCategories.clear();
		for (Categories categories : allCategories) {
			if (categories.name.equals(category.name) && categories.group.equals(category.group)) {
				if (!categories.subCategory.equals("") && !categories.name.equals("")) {
					subCategories.add(categories);
				}
			}
		}

		if (subCategories.size() == 0) {
			if (listener != null) {
				listener.onCategorySelected(category, false);
			}
			dismiss();
		}
	}

	/**
	 * isGroup marks a group row, isName a name row, and neither marks a sub-category row, which is
	 * reported with showText true. A group or name row with categoryID 0 or less, or a name row
	 * with an empty name, reports null and dismisses.
	 */
	@Override
	public void onCategoriesChanged(Categories category, boolean isGroup, boolean isName) {
		if (isGroup) {
			if (category.categoryID > 0) {
				fillChildren(category);
				childListView.setVisibility(View.VISIBLE);
				// Hides the sub-category list so that one left from an earlier name does not stay
				// on screen.
				subCategoryListView.setVisibility(View.GONE);
				childAdapter.notifyDataSetChanged();
			} else {
				if (listener != null) {
					listener.onCategorySelected(null, false);
				}
				dismiss();
			}
		} else if (isName) {
			if (category.categoryID > 0 && !TextUtils.isEmpty(category.name)) {
				fillSubCategories(category);
				subCategoryListView.setVisibility(View.VISIBLE);
				subCategoryAdapter.notifyDataSetChanged();
			} else {
				if (listener != null) {
					listener.onCategorySelected(null, false);
				}
				dismiss();
			}
		} else {
			if (listener != null) {
				listener.onCategorySelected(category, true);
			}
			dismiss();
		}
	}

	public void setListener(CategorySelectionCallback listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.setContentView(R.layout.fragment_categories);
		// Sizes the window to the screen size; onViewCreated later resets it to match parent.
		dialog.getWindow().setLayout(DeviceUtils2.getScreenSize(getActivity()).x, DeviceUtils2.getScreenSize(getActivity()).y);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_categories, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		AnalyticsHelper.sendScreenView(getActivity(), "Categories");
		if (getDialog() != null) {
			getDialog().getWindow().setLayout(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		allCategories = new ArrayList<>();
		allCategories.addAll(AppDatabase.DB.getMainCategories());
		groupMap = new HashMap<>();
		childMap = new HashMap<>();
		children = new ArrayList<>();
		subCategories = new ArrayList<>();
		groups = new ArrayList<>();
		fillGroups();

		groupListView = (ListView) findViewSafely(R.id.categories_group_listview);
		childListView = (ListView) findViewSafely(R.id.categories_child_listview);
		subCategoryListView = (ListView) findViewSafely(R.id.sub_categories_child_listview);

		groupAdapter = new CategoriesAdapter(getActivity(), groups, true, true);
		childAdapter = new CategoriesAdapter(getActivity(), children, false, true);
		subCategoryAdapter = new CategoriesAdapter(getActivity(), subCategories, false, false);
		groupAdapter.setListener(this);
		childAdapter.setListener(this);
		subCategoryAdapter.setListener(this);
		groupListView.setAdapter(groupAdapter);
		childListView.setAdapter(childAdapter);
		subCategoryListView.setAdapter(subCategoryAdapter);
		// Clicks that reach the root view, outside the lists, close the dialog.
		view.setOnClickListener(new CategoriesDismissClickListener(this));
	}
}
