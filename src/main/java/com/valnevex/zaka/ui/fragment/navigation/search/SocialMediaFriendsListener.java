/*
 * Handles the Find-on-Facebook tap in the social-media view by showing the spinner and starting
 * the Facebook connect, whose result InviteCallback handles.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

class SocialMediaFriendsListener
    implements IhlSocialListener
{

    SocialMediaFriendsListener(SearchFragmentFactory searchFragmentFactory) {
        fragment = searchFragmentFactory;
    }

    @Override
    public void onFindFacebookClicked()
    {
        fragment.showDefaultLoading();
        fragment.connectFacebook(new InviteCallback(this));
    }

    final SearchFragmentFactory fragment;
}
