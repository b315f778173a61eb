/*
 * Posts a new PauseEvent on the default EventBus when tapped. Handling is left to the subscribers
 * registered for that event type.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.view.View;

import com.valnevex.zaka.event.PauseEvent;

import de.greenrobot.event.EventBus;

class PostEventClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    PostEventClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(final View v) {
        EventBus.getDefault().post(new PauseEvent());
    }
}
