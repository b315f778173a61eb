/*
 * Opens the message_menu popup anchored on a row's menu button, using the adapter's context. Item
 * clicks go to MessageMenuItemListener, which reads this listener's adapter, position and message.
 */
package com.valnevex.zaka.adapter;

import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import com.valnevex.zaka.R;
import com.valnevex.zaka.model.Message;

class MessageMenuClickListener implements View.OnClickListener {

    final MessageAdapter adapter;
    final int position;
    final Message message;

    MessageMenuClickListener(MessageAdapter adapter, int position, Message message) {
        this.adapter = adapter;
        this.position = position;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popup = new PopupMenu(adapter.context, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.message_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new MessageMenuItemListener(this));
        // If showing the popup throws, the error is printed and swallowed, so the tap simply shows
        // no menu.
        try {
            popup.show();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

}
