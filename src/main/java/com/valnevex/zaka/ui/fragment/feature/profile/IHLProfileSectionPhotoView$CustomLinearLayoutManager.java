/*
 * Layout manager for the profile photo strips that locks scrolling to the horizontal axis,
 * whatever orientation the constructor receives.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager whose canScrollHorizontally() always returns true and canScrollVertically() always returns false.
 */
public class IHLProfileSectionPhotoView$CustomLinearLayoutManager extends LinearLayoutManager {
    public IHLProfileSectionPhotoView$CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false keeps the RecyclerView from scrolling vertically.
        return false;
    }
}
