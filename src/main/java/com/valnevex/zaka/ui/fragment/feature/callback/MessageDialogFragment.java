/*
 * Builds the whole dialog view in code as one padded, centred TextView. Its text comes from the
 * arguments, and its background comes from getBackgroundColor, which subclasses override to
 * recolour the dialog.
 */
package com.valnevex.zaka.ui.fragment.feature.callback;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.ui.fragment.BaseLoadingFragment;

/**
 * A short confirmation dialog showing the "message" argument (or "Success!" without one). The
 * caller dismisses it after a moment.
 */
public class MessageDialogFragment extends BaseLoadingFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no arguments Bundle the message is null, so the success text below is used.
		String message = getArguments() != null ? getArguments().getString("message") : null;
		TextView view = new TextView(getActivity());
		// The 24 is in density-independent units, so at a density of 2.0 the padding is 48 pixels
		// on each side.
		int padding = (int) (24 * getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(20);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(getBackgroundColor());
		view.setText(TextUtils.isEmpty(message) ? getString(R.string.message_dialog_success) : message);
		return view;
	}

	/**
	 * DeclineDialog overrides this to change only the colour; onCreateView reads it once each time
	 * the view is created.
	 */
	protected int getBackgroundColor() {
		return 0xEE2E7D32;
	}
}
