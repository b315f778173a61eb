/*
 * Closes the owning DropdownMenu whenever the toggle view is tapped, without checking the current
 * state.
 */
package com.valnevex.zaka.view.container;

import android.view.View;

class DropdownToggleListener implements View.OnClickListener
{
	final DropdownMenu owner;

	DropdownToggleListener(DropdownMenu owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		owner.close();
	}
}
