/*
 * A click handler that closes the message center's dropdown menu and opens the place chooser. When
 * the dropdown is null, the click does nothing at all, including no navigation.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.recommend.ChoosePlaceFragment;

class NavClickListener implements View.OnClickListener {

	final MessageCenterFragment	fragment;

	NavClickListener(MessageCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		if (fragment.menuDropdown != null) {
			fragment.menuDropdown.close();
			((HomeActivity) fragment.getActivity())
					.showFragment(ChoosePlaceFragment.newDefaultInstance());
		}
	}
}
