/*
 * Turns a chosen message menu item into an EventBus event, branching on whether the adapter behind
 * the row is an inbox.
 */
package com.valnevex.zaka.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.valnevex.zaka.R;
import com.valnevex.zaka.event.MessageDeletedEvent;
import com.valnevex.zaka.event.MessageSentEvent;
import com.valnevex.zaka.event.PositionEvent;
import com.valnevex.zaka.event.SelectionEvent;

import de.greenrobot.event.EventBus;

class MessageMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final MessageMenuClickListener menuListener;

    MessageMenuItemListener(MessageMenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch(menuItem.getItemId()) {
            // Reply posts an event that carries the message itself, with the event type depending
            // only on the inbox flag.
            case R.id.menu_reply:
                if(menuListener.adapter.isInbox) {
                    EventBus.getDefault().post(new MessageSentEvent(menuListener.message));
                } else {
                    EventBus.getDefault().post(new MessageDeletedEvent(menuListener.message));
                }
                break;
            // Delete posts only the row position, so subscribers must resolve it against the list
            // the adapter is showing.
            case R.id.menu_delete:
                if(menuListener.adapter.isInbox) {
                    EventBus.getDefault().post(new PositionEvent(menuListener.position));
                } else {
                    EventBus.getDefault().post(new SelectionEvent(menuListener.position));
                }
                break;
        }
        // Every click is reported as handled, including items that neither case matches; those
        // post nothing.
        return true;
    }

}
