/*
 * Runnable posted to the UI thread that hands a parsed bulletin list to the bulletin view for
 * binding.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import java.util.ArrayList;

class BulletinListUpdater implements Runnable {
    final BulletinLoadCallback callback;
    final ArrayList bulletins;

    BulletinListUpdater(BulletinLoadCallback callback, ArrayList bulletins) {
        this.callback = callback;
        this.bulletins = bulletins;
    }

    @Override
    public void run() {
        try {
            // bulletins is null when the response was not a JSONArray. Any exception from binding
            // is printed and swallowed here.
            this.callback.view.bindBulletins(bulletins);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
