/*
 * Forwards each change of the first privacy switch, with its new checked state, to the fragment's
 * applyFriendPrivacy.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.widget.CompoundButton;

class PrivacyFirstToggleListener implements CompoundButton.OnCheckedChangeListener {
     final FriendPrivacyFragment fragment;

     PrivacyFirstToggleListener(FriendPrivacyFragment friendprivacyfragment)
     {
         super();
         fragment = friendprivacyfragment;
     }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        fragment.applyFriendPrivacy(isChecked);
    }
}
