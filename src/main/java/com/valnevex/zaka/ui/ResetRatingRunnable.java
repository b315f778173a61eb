/*
 * Sets the callback activity's currentRatingLabel to "--" when its root view is non-null. Any
 * exception is printed and swallowed, so a failure here never reaches the thread running it.
 */
package com.valnevex.zaka.ui;

/**
 * Reset rating label to placeholder.
 */
class ResetRatingRunnable implements Runnable {

    private final RatingResultCallback callback;

    ResetRatingRunnable(RatingResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            if (callback.activity.currentRatingLabel.getRootView() != null) {
                callback.activity.currentRatingLabel.setText("--");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
