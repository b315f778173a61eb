/*
 * Pops the current fragment when the back icon is tapped, but only when the fragment is added and
 * its activity is a HomeActivity; otherwise the tap does nothing.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;

class OpenDrawerClickListener implements View.OnClickListener {
        final LinkSocialAccountsFragment fragment;

        OpenDrawerClickListener(LinkSocialAccountsFragment linksocialaccountsfragment)
        {
            super();
            fragment = linksocialaccountsfragment;
        }

        @Override
        public void onClick(View v) {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null && (activity instanceof HomeActivity) && fragment.isAdded())
                ((HomeActivity) fragment.getActivity()).popCurrentFragment();
        }
    }
