/*
 * Supplies the two pages of the recipients screen. Position 0 is the places picker built on the
 * parent's merchants list, and position 1 is the friends picker built on its friends list. The
 * friends page therefore changes the parent's list directly.
 */
package com.valnevex.zaka.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valnevex.zaka.R;
import com.valnevex.zaka.ui.fragment.feature.place.MerchantsPickerFragment;

public class RecipientsPagerAdapter extends FragmentPagerAdapter {
    final SelectRecipientsFragment fragment;
    private final String[] titles;

    public RecipientsPagerAdapter(SelectRecipientsFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
        // Only the number of titles is used in this class, which fixes the page count at two.
        titles = new String[]{fragment.getString(R.string.username_places), fragment.getString(R.string.username_friends)};
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        // Any other position returns null.
        switch (position) {
            case 0:
                fragment = MerchantsPickerFragment.newInstance(this.fragment.merchants);
                break;

            case 1:
                fragment = FriendsPickerFragment.newInstance(this.fragment.friends);
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

}
