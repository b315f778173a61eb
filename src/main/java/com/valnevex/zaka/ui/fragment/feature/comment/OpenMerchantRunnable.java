/*
 * Opens a place profile screen from a comment fragment for a merchant already in hand, together
 * with a Friend. The fragment's activity must be a HomeActivity, since showFragment is called
 * through that cast.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;

class OpenMerchantRunnable implements Runnable
{
    final BaseCommentFragment fragment;
    final Merchant merchant;
    final Friend friend;

    OpenMerchantRunnable(BaseCommentFragment fragment, Merchant merchant, Friend friend)
    {
        this.fragment = fragment;
        this.merchant = merchant;
        this.friend = friend;
    }

    @Override
    public void run()
    {
        ((HomeActivity) fragment.getActivity()).showFragment(
                PlaceProfileFragment.newInstanceWithFriend(merchant, friend));
    }
}
