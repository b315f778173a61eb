package com.valnevex.zaka.ui.fragment.feature.callback;

/**
 * The confirmation shown when something is declined or dismissed ("Dismissed!"), in red.
 */
public class DeclineDialog extends MessageDialogFragment {

	@Override
	protected int getBackgroundColor() {
		return 0xEEC62828;
	}
}
