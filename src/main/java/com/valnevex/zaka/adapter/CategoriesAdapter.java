/*
 * Shows a list of Categories rows in one of three label modes: group name, category name, or
 * sub-category. The two flags decide the label, whether the arrow shows, and which highlight
 * colour a checked row gets. Each bound row gets a CategoryClickListener built from this adapter
 * and that row's item.
 */
package com.valnevex.zaka.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.model.Categories;

import java.util.ArrayList;

public class CategoriesAdapter extends ArrayAdapter<Categories> {

    private static String TAG = CategoriesAdapter.class.getName();

    ArrayList<Categories> items;
    boolean groupMode;
    boolean nameMode;
    private Activity activity;
    CategoriesCallback listener;

    /**
     * Group mode wins when both flags are true. The same items list goes to the super constructor,
     * so getView reads by index from the list the base adapter counts.
     */
    public CategoriesAdapter(Activity activity, ArrayList<Categories> items, boolean groupMode, boolean nameMode) {
        super(activity, R.layout.categories_group_item, items);
        this.activity = activity;
        this.items = items;
        this.groupMode = groupMode;
        this.nameMode = nameMode;
    }

    public void setListener(CategoriesCallback listener){
        this.listener = listener;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        TitleImageHolder holder;

        // A new row is inflated only when nothing is recycled. The holder is kept in the view's
        // tag so later binds skip the findViewById lookups.
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.categories_group_item, parent,
                    false);
            holder = new TitleImageHolder();
            holder.title = (TextView) convertView
                    .findViewById(R.id.categories_group_name);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.categories_group_arrow);
            convertView.setTag(holder);
        } else
            holder = (TitleImageHolder) convertView.getTag();

        Categories item = items.get(index);

        // && binds tighter than ?:. So the arrow shows when categoryID > 0 and either mode is on.
        // For example, categoryID 0 in group mode gives INVISIBLE, which still keeps the layout
        // space.
        holder.image.setVisibility(item.categoryID > 0
                && (groupMode || nameMode) ? View.VISIBLE : View.INVISIBLE);
        // With both flags false, the row shows subCategory.
        holder.title.setText(groupMode ? item.group : nameMode ? item.name
                : item.subCategory);
        // Checked rows use different colours in group and name modes. In sub-category mode the
        // background is not set at all.
        if (groupMode)
            convertView.setBackgroundColor(activity.getResources().getColor(
                    item.isChecked ? R.color.categories_item
                            : R.color.transparent));
        else if (nameMode)
            convertView.setBackgroundColor(activity.getResources().getColor(
                    item.isChecked ? R.color.zk_heart
                            : R.color.transparent));

        // A new listener is attached on every bind, replacing the one a recycled view had for an
        // earlier item.
        convertView.setOnClickListener(new CategoryClickListener(this, item));
        return convertView;
    }
}
