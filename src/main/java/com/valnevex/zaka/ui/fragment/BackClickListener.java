/*
 * Handles back on the recipients screen. It pops the screen only when the host is a HomeActivity,
 * then always trims the lists to the remembered selection.
 */
package com.valnevex.zaka.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;

class BackClickListener implements View.OnClickListener {
        final SelectRecipientsFragment fragment;

        BackClickListener(SelectRecipientsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null && activity instanceof HomeActivity) {
                ((HomeActivity) activity).popCurrentFragment();
            }

            // This runs even when nothing was popped, for example when the activity is null.
            fragment.commitSelection();
        }
    }
