/*
 * Receives a merchant's rating value, turns it into a number and a display string, and hands the
 * view update to the UI thread through runOnUiThread.
 */
package com.valnevex.zaka.ui;

import java.util.Locale;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class RatingResultCallback implements ResponseCallback {

	final RateMerchantActivity activity;
	RatingResultCallback(RateMerchantActivity activity){
		this.activity = activity;
	}

	@Override
	public void onError(ErrorType type, Exception ex) {
		// On error the rating display is reset by ResetRatingRunnable, which also runs on the UI
		// thread.
		activity.runOnUiThread(new ResetRatingRunnable(this));
	}

	@Override
	public void onSuccess(Object response) {
		float rating = 0;
		String ratingText = "--";
		if(response != null){                                               //Response was received
			try{
				// For example, the text "4.27" parses to 4.27 and formats as "4.3", or "4,3" in
				// locales that use a comma. Text that cannot be parsed keeps 0 and "--".
				rating = Float.parseFloat(response.toString());
				ratingText = String.format(Locale.getDefault(), "%.1f",rating);

			}catch(NumberFormatException ex){
			}
		}
		activity.runOnUiThread(new RatingUpdateRunnable(this, rating, ratingText));
	}
}
