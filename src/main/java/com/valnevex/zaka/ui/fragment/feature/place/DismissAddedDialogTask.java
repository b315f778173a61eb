/*
 * Runs after the "Place Added!" dialog has been shown and dismisses it. If the fragment is still
 * added to a HomeActivity, it posts the place on the EventBus; for a search started from the
 * camera, it also pops back to the upload screen and posts the place as selected. Finally it
 * clears the isDismissLocked flag that ShowAddedDialogTask set and calls showRecommendTooltip.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.support.v4.app.FragmentActivity;

import com.valnevex.zaka.event.MerchantLoadedEvent;
import com.valnevex.zaka.event.MerchantSelectedEvent;
import com.valnevex.zaka.event.NonMerchantEvent;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.UploadPrivatePhotoFragment;
import com.valnevex.zaka.ui.fragment.feature.callback.MessageDialogFragment;

import de.greenrobot.event.EventBus;

class DismissAddedDialogTask implements Runnable {

    final ShowAddedDialogTask parent;
    final MessageDialogFragment dialog;

    DismissAddedDialogTask(ShowAddedDialogTask parent, MessageDialogFragment dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            dialog.dismiss();
            FragmentActivity activity = parent.fragment.getActivity();
            // These checks stop the posts and the navigation if the fragment left its HomeActivity
            // during the delay. The lock reset below still runs in that case.
            if (activity != null && (activity instanceof HomeActivity) && parent.fragment.isAdded()) {
                // A Merchant goes out as a MerchantLoadedEvent; any other place is cast to
                // NonMerchant.
                if (parent.merchant instanceof Merchant) {
                    EventBus.getDefault().post(new MerchantLoadedEvent((Merchant) parent.merchant));
                } else {
                    EventBus.getDefault().post(new NonMerchantEvent((NonMerchant) parent.merchant));
                }

                // go back to the upload screen and pass the place along
                if (parent.fragment.searchViaCamera) {
                    ((HomeActivity) activity).popToFragment(true, UploadPrivatePhotoFragment.class);
                    // The selection is posted only after popToFragment has returned to
                    // UploadPrivatePhotoFragment.
                    EventBus.getDefault().post(new MerchantSelectedEvent(parent.merchant));
                }
            }
            parent.fragment.isDismissLocked = false;
            // scrolls up to the now visible recommend button and shows its tooltip
            parent.fragment.showRecommendTooltip();
        } catch (Exception ex) {
            // If any step throws, the rest of the block is skipped, including clearing
            // isDismissLocked, and the trace is printed.
            ex.printStackTrace();
        }
    }
}
