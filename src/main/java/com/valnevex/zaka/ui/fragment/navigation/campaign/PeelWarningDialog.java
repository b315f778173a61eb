/*
 * A dialog fragment that warns before peeling and offers peel, cancel and a don't-show-again
 * checkbox. The callback given to newInstance gets onPeelConfirmed from the peel button and
 * onDismissed from dismissal. Because the confirm path clears the callback first, only one of the
 * two fires. The checkbox shows the inverse of the stored peel-warning-shown preference and writes
 * the inverse back.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.ui.fragment.BaseLoadingFragment;
import com.valnevex.zaka.utils.DeviceUtils2;

public class PeelWarningDialog extends BaseLoadingFragment {
	PeelWarningCallback callback;

	public static PeelWarningDialog newInstance(PeelWarningCallback callback) {
		PeelWarningDialog dialog = new PeelWarningDialog();
		dialog.callback = callback;
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.setContentView(R.layout.popup_peel_warning);
		// Sized to the full screen here; onViewCreated then changes the height to wrap content.
		dialog.getWindow().setLayout(DeviceUtils2.getScreenSize(getActivity()).x, DeviceUtils2.getScreenSize(getActivity()).y);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.popup_peel_warning, container, false);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (callback != null) {
			callback.onDismissed();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (getDialog() != null) {
			// Replaces the full-screen size from onCreateDialog with full width and content
			// height.
			getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		View root = getView();
		if (root != null) {
			View peel = root.findViewById(R.id.peel_btn);
			peel.setOnClickListener(new PeelConfirmListener(this));

			View cancel = root.findViewById(R.id.cancel_btn);
			cancel.setOnClickListener(new PeelCancelListener(this));

			CheckBox showAgain = (CheckBox) root.findViewById(R.id.peel_show_checkbox);
			// Checked means the warning should not appear again, the inverse of
			// isPeelWarningShown.
			showAgain.setChecked(!AppPreferences.INSTANCE.isPeelWarningShown());
			showAgain.setOnCheckedChangeListener(new PeelCheckedListener(this));

			TextView title = (TextView) root.findViewById(R.id.title);
			// The title is parsed as HTML so the time span can be coloured.
			title.setText(Html.fromHtml("You only have <font color='#ec4c3c'>15 minutes</font>!"));

			((Button) root.findViewById(R.id.cancel_btn)).setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
			((Button) root.findViewById(R.id.peel_btn)).setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
			showAgain.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
		}
	}
}
