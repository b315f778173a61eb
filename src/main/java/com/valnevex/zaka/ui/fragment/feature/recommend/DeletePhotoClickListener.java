/*
 * Click listener that asks the owning PhotoRecommendFragment for a delete confirmation. It passes
 * delete and cancel labels from string resources, plus a PickerHostListener wrapping this listener
 * as the final argument.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

import com.valnevex.zaka.R;

class DeletePhotoClickListener implements android.view.View.OnClickListener {
    final PhotoRecommendFragment fragment;

    DeletePhotoClickListener(PhotoRecommendFragment owner) {
        fragment = owner;
    }

    @Override
    public void onClick(View view) {
        fragment.showConfirm("", "Delete Photo?", fragment.getString(R.string.delete_private_photo), fragment.getString(R.string.referral_menu_cancel), new PickerHostListener(this));
    }
}
