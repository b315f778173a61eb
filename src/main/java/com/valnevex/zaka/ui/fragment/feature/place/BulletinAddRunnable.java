/*
 * Appends a fetched page of bulletin boards to the fragment's list, redraws its adapter and clears
 * the loading flag so the scroll listener may ask for the next page.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import java.util.ArrayList;

class BulletinAddRunnable implements Runnable {

    final PlaceBulletinFragment fragment;
    final ArrayList boards;

    BulletinAddRunnable(PlaceBulletinFragment owner, ArrayList bulletinBoards) {
        fragment = owner;
        boards = bulletinBoards;
    }

    @Override
    public void run()
    {
        // a response that was not a list yields no boards
        if (boards != null) {
            fragment.bulletinBoards.addAll(boards);
        }
        fragment.adapter.notifyDataSetChanged();
        fragment.loading = false;
    }
}
