/*
 * Tapping the friends tab calls selectTab(1), which recolours both tabs and moves the pager to the
 * friends page.
 */
package com.valnevex.zaka.ui.fragment;

import android.view.View;

class FriendsTabClickListener implements View.OnClickListener {
        final SelectRecipientsFragment fragment;

        FriendsTabClickListener(SelectRecipientsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.selectTab(1);
        }
    }
