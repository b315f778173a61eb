/*
 * The dialog calls onPeelConfirmed from the peel button and onDismissed when it closes without a
 * prior confirm.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

public interface PeelWarningCallback {
	void onDismissed();

	void onPeelConfirmed();
}
