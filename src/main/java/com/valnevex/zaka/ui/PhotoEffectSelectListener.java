/*
 * When an effect in the list is tapped, records it as the activity's selectedEffect and previews
 * it on photoView. The position must be a valid index into activity.effects.
 */
package com.valnevex.zaka.ui;

import android.view.View;

import com.valnevex.zaka.model.PhotoEffect;
import com.valnevex.zaka.utils.PhotoEffectUtils;
import com.valnevex.zaka.view.ItemClickListener;

class PhotoEffectSelectListener implements ItemClickListener {

    private final UploadPhotosActivity activity;

    PhotoEffectSelectListener(UploadPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        PhotoEffect effect = activity.effects.get(position);
        activity.selectedEffect = effect;
        PhotoEffectUtils.applyEffect(effect, activity.photoView);
    }
}
