/*
 * Turns seek bar movement into a rating from 0 to 5 for the rate merchant screen.
 */
package com.valnevex.zaka.ui;

import android.widget.SeekBar;

class RatingSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final RateMerchantActivity activity;
	RatingSeekBarListener(RateMerchantActivity activity){
		this.activity = activity;
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		// Progress scales linearly: with a max of 100, a progress of 70 gives 3.5. Float math
		// avoids integer truncation.
		final float rating = 5f * progress / seekBar.getMax();
		activity.updateRating(rating);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

}
