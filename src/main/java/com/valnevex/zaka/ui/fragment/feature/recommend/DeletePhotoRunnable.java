package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.event.TimestampEvent;
import com.valnevex.zaka.ui.HomeActivity;

import de.greenrobot.event.EventBus;

class DeletePhotoRunnable implements Runnable {
    final ReferralLoadCallback callback;

    /**
     * Pops the current fragment first, then posts the friend image id. Both steps read through
     * callback.holder.owner.
     */
    @Override
    public void run() {
        ((HomeActivity) callback.holder.owner.getActivity()).popCurrentFragment();
        EventBus.getDefault().post(new TimestampEvent(callback.holder.owner.friendImage.getImageID()));
    }

    DeletePhotoRunnable(ReferralLoadCallback referralLoadCallback) {
        callback = referralLoadCallback;
    }
}
