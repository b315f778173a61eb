/*
 * A dialog fragment that shows the print goodies popup and logs a goodie view event each time its
 * dialog is created. It is sized to the screen in onCreateDialog, then set to match parent in both
 * directions once the view exists. Tapping the hide_popup view dismisses it.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.ui.fragment.BaseLoadingFragment;
import com.valnevex.zaka.utils.DeviceUtils2;

public class PrintGoodiesDialog extends BaseLoadingFragment {
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.setContentView(R.layout.popup_print_goodies);
		dialog.getWindow().setLayout(DeviceUtils2.getScreenSize(getActivity()).x, DeviceUtils2.getScreenSize(getActivity()).y);
		// Logged in onCreateDialog, so each newly built dialog logs once.
		EventService.getInstance().logEvent(getString(R.string.custom_tracker_goodie), getString(R.string.custom_tracker_view), null, null, null, null);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.popup_print_goodies, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (getDialog() != null) {
			getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}

		final View root = getView();
		if (root != null) {
			View peel = root.findViewById(R.id.hide_popup);
			peel.setOnClickListener(new PrintGoodiesDismissListener(this));
		}
	}
}
