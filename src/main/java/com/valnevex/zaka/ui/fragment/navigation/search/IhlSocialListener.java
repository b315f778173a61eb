/*
 * Callback for a tap on the find-Facebook button in IHLSocialMediaFriends.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

public interface IhlSocialListener {
    void onFindFacebookClicked();
}
