/*
 * Maps a rating on a 0 to 5 scale onto the seek bar's range and forwards the raw rating to the
 * activity.
 */
package com.valnevex.zaka.ui;

/**
 * Update UI for ratings response.
 */
class RatingUpdateRunnable2 implements Runnable {

    private final RatingCallback outer;
    private final float rating;

    RatingUpdateRunnable2(RatingCallback ratingCallback, float rating) {
        outer = ratingCallback;
        this.rating = rating;
    }

    @Override
    public void run() {
        // A rating of 3.5 with max 100 gives 70; the int cast truncates, so 4.27 becomes 85.
        float progress = rating / 5f * outer.activity.ratingSeekBar.getMax();
        outer.activity.ratingSeekBar.setProgress((int) progress);

        outer.activity.updateRating(rating);
    }

}
