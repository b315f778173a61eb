/*
 * Handles throttled taps on the link button by calling the superclass hook and then reloading the
 * link status with the loading indicator shown.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.view.ThrottledClickListener;

class LinkFacebookClickListener extends ThrottledClickListener {
    final LinkSocialAccountsFragment fragment;

    LinkFacebookClickListener(LinkSocialAccountsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onThrottledClick() {
        super.onThrottledClick();
        LinkSocialAccountsFragment.reloadLinkedAccounts(fragment, true);
    }
}
