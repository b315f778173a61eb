/*
 * Pager adapter for the places screen, with a my-places tab and a nearby-deals tab. Each page is
 * built by its newInstance factory when the pager asks for it. Tab titles are resolved from string
 * resources once, in the constructor, and their count sets the page count.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.support.v4.app.Fragment;

import com.valnevex.zaka.R;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.ui.fragment.navigation.campaign.NearbyDealsFragment;

/**
 * Two tabs. The case order in getItem must match the order of tabTitles.
 */
public class PlaceTabsAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final PlacesAndGoodiesFragment fragment;
    private final String[] tabTitles;

    public PlaceTabsAdapter(PlacesAndGoodiesFragment fragment, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.fragment = fragment;

        // The fragment must be attached here, since getString reads its resources.
        tabTitles = new String[]{
                fragment.getString(R.string.sub_menu_my_places),
                fragment.getString(R.string.sub_menu_goodies)};
    }

    @Override
    public Fragment getItem(int position) {
        // Shadows the outer fragment field. A position other than 0 or 1 returns null.
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                // FragmentPagerAdapter calls getItem only when it has no fragment for that
                // position yet, so these factories do not run on every swipe.
                fragment = MyPlacesFragment.newInstance();
                break;
            case 1:
                fragment = NearbyDealsFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

}
