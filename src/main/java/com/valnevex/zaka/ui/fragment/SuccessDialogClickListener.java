/*
 * Runs when OK is tapped on the success dialog. It pops fragments via popFragments(true, 3) and
 * then posts an ExplorePhotoEvent with the uploaded photo on the default EventBus.
 */
package com.valnevex.zaka.ui.fragment;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import de.greenrobot.event.EventBus;
import com.valnevex.zaka.event.ExplorePhotoEvent;
import com.valnevex.zaka.ui.HomeActivity;

class SuccessDialogClickListener implements android.content.DialogInterface.OnClickListener {
    private final SuccessDialogRunnable owner;

    SuccessDialogClickListener(SuccessDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FragmentActivity activity = owner.owner.owner.owner.getActivity();

        if (activity != null && activity instanceof HomeActivity) {
            try {
                ((HomeActivity) activity).popFragments(true, 3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The event is posted even when the activity is gone or the pop threw.
        EventBus.getDefault().post(new ExplorePhotoEvent(owner.photo));
    }
}
