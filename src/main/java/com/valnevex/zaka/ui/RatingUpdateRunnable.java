/*
 * Runnable that shows a received rating on the rate merchant screen's label as a matching icon and
 * formatted text.
 */
package com.valnevex.zaka.ui;

import com.valnevex.zaka.utils.BitmapUtils;

class RatingUpdateRunnable  implements Runnable {
	final RatingResultCallback parent;
	final float rating;
	final String ratingText;

	RatingUpdateRunnable(RatingResultCallback parent, float rating, String ratingText){
		this.parent = parent;
		this.rating = rating;
		this.ratingText = ratingText;
	}

	@Override
	public void run() {
		final int ratingDrawId = BitmapUtils.getRatingDrawable(rating);

		try{
			// A zero rating, which RatingResultCallback keeps for missing or unparsable replies,
			// leaves the label unchanged.
			if (parent.activity.currentRatingLabel.getRootView()!= null && rating > 0){
				parent.activity.currentRatingLabel.setCompoundDrawablesWithIntrinsicBounds(ratingDrawId, 0, 0, 0);
				parent.activity.currentRatingLabel.setText(ratingText);
			}
		}catch(Exception ex){
			// Any exception while updating the label is printed, so the runnable never crashes.
			ex.printStackTrace();
		}
	}
}
