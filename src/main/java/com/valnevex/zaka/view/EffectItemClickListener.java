/*
 * Passes the context and listener straight to RecyclerItemClickListener and adds no behaviour of
 * its own.
 */
package com.valnevex.zaka.view;

import android.content.Context;

/**
 * Another name for RecyclerItemClickListener.
 */
public class EffectItemClickListener extends RecyclerItemClickListener {
    public EffectItemClickListener(Context context, ItemClickListener listener) {
        super(context, listener);
    }
}
