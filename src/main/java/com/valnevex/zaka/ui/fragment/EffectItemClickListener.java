/*
 * Handles a tap on the effect strip: the effect at that position becomes the selected effect and
 * is applied to the preview at once, and getCroppedBitmap later bakes it into the saved image.
 */
package com.valnevex.zaka.ui.fragment;

import android.view.View;

import com.valnevex.zaka.model.PhotoEffect;
import com.valnevex.zaka.utils.PhotoEffectUtils;
import com.valnevex.zaka.view.ItemClickListener;

class EffectItemClickListener implements ItemClickListener {
    final PhotoCropFragment fragment;

    EffectItemClickListener(PhotoCropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int i) {
        PhotoEffect effect = (PhotoEffect) this.fragment.effects.get(i);
        this.fragment.selectedEffect = effect;
        PhotoEffectUtils.applyEffect(effect, this.fragment.photoView);
    }
}
