package com.valnevex.zaka.ui;

/**
 * Performs a back press that the activity will let through.
 */
class PhotoBackRunnable implements Runnable {
    final IHLRecommendationPhotoViewActivity activity;

    PhotoBackRunnable(IHLRecommendationPhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // exitPending is cleared first so this onBackPressed call isn't intercepted again.
        activity.exitPending = false;
        activity.onBackPressed();
    }
}
