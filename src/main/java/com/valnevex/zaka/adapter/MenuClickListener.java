/*
 * Opens a PopupMenu anchored to a comment's menu button, filled from campaign_menu. Item clicks go
 * to a MenuItemClickListener that keeps this object, so it can reach the adapter and the row
 * position.
 */
package com.valnevex.zaka.adapter;

import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import com.valnevex.zaka.R;

class MenuClickListener implements View.OnClickListener {
    final RecommendCommentAdapter adapter;
    final int position;

    MenuClickListener(RecommendCommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PopupMenu menu = new PopupMenu(adapter.activity, v);
        MenuInflater inflater = menu.getMenuInflater();
        inflater.inflate(R.menu.campaign_menu, menu.getMenu());
        menu.setOnMenuItemClickListener(new MenuItemClickListener(this));
        // If show throws, the stack trace is printed and the click ends without a menu and without
        // crashing.
        try {
            menu.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
