/*
 * Maps a chosen referral menu item to an EventBus event carrying the row's position and referral,
 * branching on the adapter's inbox flag.
 */
package com.valnevex.zaka.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.valnevex.zaka.R;
import com.valnevex.zaka.event.IndexedReferralAddEvent;
import com.valnevex.zaka.event.IndexedReferralEvent;
import com.valnevex.zaka.event.IndexedReferralUpdateEvent;

import de.greenrobot.event.EventBus;

class ReferralMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final ReferralMenuClickListener menuListener;

    ReferralMenuItemListener(ReferralMenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch(menuItem.getItemId()) {
            // Accept posts an event only from an inbox adapter; from an outbox one this case posts
            // nothing.
            case R.id.menu_accept:
                if(menuListener.adapter.isInbox) {
                    EventBus.getDefault().post(new IndexedReferralEvent(menuListener.position, menuListener.referral));
                }
                break;
            // Whichever menu was inflated, a delete is told apart only by the inbox flag.
            case R.id.menu_delete:
                if(menuListener.adapter.isInbox) {
                    EventBus.getDefault().post(new IndexedReferralUpdateEvent(menuListener.position, menuListener.referral));
                } else {
                    EventBus.getDefault().post(new IndexedReferralAddEvent(menuListener.position, menuListener.referral));
                }
                break;
        }
        // Every item counts as handled, even ones that no case matches.
        return true;
    }

}
