/*
 * Receives the outcome of the Facebook connect started from the social-media view; both outcomes
 * hide the spinner that onFindFacebookClicked showed.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

import android.text.TextUtils;

import com.valnevex.zaka.R;

class InviteCallback
    implements ConnectListener
{

    InviteCallback(SocialMediaFriendsListener socialmediafriendslistener)
    {
        owner = socialmediafriendslistener;
    }

    @Override
    public void onSuccess()
    {
        owner.fragment.hideLoading();
    }

    @Override
    public void onError(String errorMessage)
    {
        owner.fragment.hideLoading();
        // A null or empty message, as sent by the permission dialog's failure path, hides the
        // spinner and shows no alert.
        if(!TextUtils.isEmpty(errorMessage))
            owner.fragment.showAlert(owner.fragment.getString(R.string.error_title), errorMessage);
    }

    final SocialMediaFriendsListener owner;
}
