/*
 * A click on the attached view of the recommendation photo screen runs that activity's back
 * handling, as a system back press would.
 */
package com.valnevex.zaka.ui;

import android.view.View;

class PhotoBackClickListener implements View.OnClickListener {
    final IHLRecommendationPhotoViewActivity activity;

    PhotoBackClickListener(IHLRecommendationPhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
