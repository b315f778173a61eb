/*
 * Callback that receives updated categories, with flags telling whether areas or categories
 * changed.
 */
package com.valnevex.zaka.adapter;

import com.valnevex.zaka.model.Categories;

public interface CategoriesCallback {
    public void onCategoriesChanged(Categories categories, boolean areasChanged, boolean categoriesChanged);
}
