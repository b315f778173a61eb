/*
 * Supplies the pages of the message center: position 0 is the inbox MessagesFragment and position
 * 1 is a MessageListFragment. The page count comes from the two tab titles, so it stays at two.
 * Any position other than 0 or 1 returns null.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valnevex.zaka.R;
import com.valnevex.zaka.ui.fragment.BaseFragment;

public class MessagesPagerAdapter extends FragmentPagerAdapter {

	final MessageCenterFragment	fragment;
	private final String[]		tabTitles;

	public MessagesPagerAdapter(MessageCenterFragment fragment,
			FragmentManager fm) {
		super(fm);
		this.fragment = fragment;
		tabTitles = new String[] {
				fragment.getString(R.string.message_button_inbox),
				fragment.getString(R.string.message_button_sent) };
	}

	@Override
	public Fragment getItem(int position) {
		BaseFragment fragment = null;
		switch (position) {
		case 0:
			fragment = MessagesFragment.newInstance();
			break;
		case 1:
			fragment = MessageListFragment.newInstance();
			break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return tabTitles.length;
	}
}
