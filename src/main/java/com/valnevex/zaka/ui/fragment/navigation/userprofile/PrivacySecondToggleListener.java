/*
 * Forwards each change of the second privacy switch, with its new checked state, to the fragment's
 * applyVendorPrivacy.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.widget.CompoundButton;

class PrivacySecondToggleListener implements CompoundButton.OnCheckedChangeListener {
       final FriendPrivacyFragment fragment;

     PrivacySecondToggleListener(FriendPrivacyFragment friendprivacyfragment)
     {
         super();
         fragment = friendprivacyfragment;
     }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        fragment.applyVendorPrivacy(isChecked);
    }

}
