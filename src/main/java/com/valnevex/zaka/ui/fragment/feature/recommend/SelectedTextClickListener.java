package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.text.TextUtils;
import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.model.Friend;

import java.util.ArrayList;
import java.util.List;

/**
 * The selection label shows only a count for more than two recipients; tapping it lists all the
 * chosen names.
 */
class SelectedTextClickListener implements View.OnClickListener {
    final RefereePickerFragment picker;

    SelectedTextClickListener(RefereePickerFragment picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        if (picker.selectedFriends != null && !picker.selectedFriends.isEmpty()) {
            List<String> names = new ArrayList<String>();
            for (Friend friend : picker.selectedFriends) {
                names.add(friend.getFullName());
            }
            picker.showAlert(picker.getString(R.string.referrals_to_friend), TextUtils.join(", ", names));
        }
    }
}
