/*
 * Runs after NavClickListener's delay. If the owner's activity is a HomeActivity and the fragment
 * is still added, it asks the activity to pop back to SuggestionLandingFragment. When
 * popToFragment returns false, it posts a PauseEvent on the default EventBus.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.support.v4.app.FragmentActivity;

import com.valnevex.zaka.event.PauseEvent;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.maps.SuggestionLandingFragment;

class OpenMapsRunnable implements Runnable {
    final NavClickListener clickListener;

    OpenMapsRunnable(NavClickListener navclicklistener) {
        clickListener = navclicklistener;
    }

    @Override
    public void run() {
        FragmentActivity activity = clickListener.owner.getActivity();
        if (activity != null && activity instanceof HomeActivity) {
            if (clickListener.owner.isAdded() && !((HomeActivity) activity).popToFragment(true, SuggestionLandingFragment.class)) {
                de.greenrobot.event.EventBus.getDefault().post(new PauseEvent());
            }
        }
    }
}
