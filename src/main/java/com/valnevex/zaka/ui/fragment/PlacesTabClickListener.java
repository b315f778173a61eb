/*
 * Tapping the places tab calls selectTab(0), which recolours both tabs and moves the pager to the
 * places page.
 */
package com.valnevex.zaka.ui.fragment;

import android.view.View;

class PlacesTabClickListener implements View.OnClickListener {
        final SelectRecipientsFragment fragment;

        PlacesTabClickListener(SelectRecipientsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.selectTab(0);
        }
    }
