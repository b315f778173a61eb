/*
 * Immutable holder for a menu row's click listener, icon drawable resource id and label text.
 */
package com.valnevex.zaka.view.container;

import android.view.View;

public class MenuItem2
{
	public final View.OnClickListener	onClick;
	public final int					iconRes;
	public final String					text;
	
	public MenuItem2(View.OnClickListener onClick, int iconRes, String text)
	{
		this.onClick = onClick;
		this.iconRes = iconRes;
		this.text = text;
	}
}
