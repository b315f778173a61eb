/*
 * Save closes the recipients screen and posts the fragment's current merchants and friends lists
 * in a MerchantsFriendsEvent. The host must be a HomeActivity, since the activity is cast without
 * a check.
 */
package com.valnevex.zaka.ui.fragment;

import android.view.View;

import com.valnevex.zaka.event.MerchantsFriendsEvent;
import com.valnevex.zaka.ui.HomeActivity;

class SaveClickListener implements View.OnClickListener {
        final SelectRecipientsFragment fragment;

        SaveClickListener(SelectRecipientsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            ((HomeActivity)fragment.getActivity()).popCurrentFragment();
            de.greenrobot.event.EventBus.getDefault().post(new MerchantsFriendsEvent(fragment.merchants, fragment.friends));
        }
    }
