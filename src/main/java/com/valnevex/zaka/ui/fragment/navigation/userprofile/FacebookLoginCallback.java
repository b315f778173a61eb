/*
 * Receives the outcome of the Facebook login started by the link screen. A successful login passes
 * its access token to the fragment to be linked. A cancel or an error hides the loading indicator
 * and shows an alert.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.valnevex.zaka.R;

class FacebookLoginCallback implements FacebookCallback{
    final LinkSocialAccountsFragment fragment;

    FacebookLoginCallback(LinkSocialAccountsFragment linksocialaccountsfragment)
    {
        super();
        fragment = linksocialaccountsfragment;
    }

    public void onLoginResult(LoginResult loginresult) {

        LinkSocialAccountsFragment.handleFacebookToken(fragment, loginresult.getAccessToken().getToken());
    }

    public void onCancel()
    {
        fragment.hideLoading();
        fragment.showAlert(fragment.getString(R.string.error_title),"Canceled!");
    }

    public void onError(FacebookException facebookexception)
    {
        fragment.hideLoading();
        if ( facebookexception != null )
            fragment.showAlert(fragment.getString(R.string.error_title),facebookexception.getMessage());
    }

    /**
     * The raw FacebookCallback interface delivers an Object, so the result is cast to LoginResult
     * here.
     */
    public void onSuccess(Object obj)  {
        onLoginResult((LoginResult)obj);
    }
}
