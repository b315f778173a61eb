/*
 * Builds and attaches the add-heart tutorial popup. It places the popup_add_heart drawable into
 * the walkthrough's placeFavoriteText and creates the popup through ListFragmentFactory, anchored
 * to the heart callback's view. The popup is stored in pendingDialog, where
 * HeartButtonClickListener can dismiss it, and added into the popup_heart_button_location
 * container.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.valnevex.zaka.R;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.sync.TutorialWalkthrough;
import com.valnevex.zaka.ui.fragment.ListFragmentFactory;

class ShowHeartPopupRunnable implements Runnable {

    final HeartPopupCallback owner;
    final TutorialWalkthrough result;

    ShowHeartPopupRunnable(HeartPopupCallback owner, TutorialWalkthrough result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            ImageSpan imageSpan = new ImageSpan(owner.fragment.getActivity(), R.drawable.popup_add_heart);
            SpannableString content = new SpannableString(result.placeFavoriteText);
            // The image span covers the single character at index 7, so the text must be at least
            // 8 characters long or setSpan throws.
            content.setSpan(imageSpan, 7, 8, 1);
            owner.fragment.pendingDialog = ListFragmentFactory.newInstance(owner.anchor, content, 1, 0).setDismissible(true);
            owner.fragment.getActivity().getFragmentManager().beginTransaction().add(R.id.popup_heart_button_location, owner.fragment.pendingDialog).commit();
            // Preferences are updated only after commit returns without error; any exception above
            // is printed, and this line is skipped.
            AppPreferences.INSTANCE.dismissAddPlacePopup();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
