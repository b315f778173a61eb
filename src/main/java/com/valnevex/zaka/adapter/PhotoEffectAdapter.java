/*
 * Lists photo effects in a RecyclerView, each row showing a thumbnail with the effect applied and
 * the effect's name. onCreateViewHolder delegates to createHolder, which always returns a
 * PhotoEffectViewHolder. onBindViewHolder relies on that when it casts before calling bindEffect.
 */
package com.valnevex.zaka.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnevex.zaka.R;
import com.valnevex.zaka.model.PhotoEffect;
import com.valnevex.zaka.utils.PhotoEffectUtils;

import java.util.ArrayList;

public class PhotoEffectAdapter extends RecyclerView.Adapter {

    private ArrayList<PhotoEffect> photoEffects;

    public PhotoEffectAdapter(ArrayList<PhotoEffect> photoEffects) {
        this.photoEffects = photoEffects;
    }

    @Override
    public int getItemCount() {
        return photoEffects == null ? 0 : photoEffects.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // viewType is ignored because every row uses the same layout.
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder photoEffectViewHolder, int i) {
        bindEffect((PhotoEffectViewHolder) photoEffectViewHolder, i);
    }

    public void bindEffect(PhotoEffectViewHolder holder, int position) {
        PhotoEffect photoEffect = photoEffects.get(position);
        // Resets the thumbnail before applyEffect, so a recycled holder starts from the same base
        // image rather than from the previous row's result.
        holder.effectImage.setImageResource(R.drawable.photo_effect_thumb);

        PhotoEffectUtils.applyEffect(photoEffect, holder.effectImage);
        holder.effectName.setText(photoEffect.name);
    }

    public PhotoEffectViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.photo_effect_item, parent, false);
        return new PhotoEffectViewHolder(view);
    }
}
