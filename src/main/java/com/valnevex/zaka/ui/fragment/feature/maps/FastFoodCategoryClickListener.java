package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;

import com.valnevex.zaka.R;

class FastFoodCategoryClickListener implements View.OnClickListener {
    final SuggestionLandingFragment fragment;

    FastFoodCategoryClickListener(SuggestionLandingFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View view) {
        // Searches with the localized category label as the query text through search().
        this.fragment.search(this.fragment.getString(R.string.lading_category_fast_food));
    }
}
