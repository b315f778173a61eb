/*
 * Adds horizontal gaps around RecyclerView items: each side gets spacing, except the first item's
 * left and the last item's right, which use the edge values.
 */
package com.valnevex.zaka.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int leadingEdge;
    private int trailingEdge;

    public ItemSpacingDecoration(int spacing, int edge) {
        this.spacing = spacing;
        this.leadingEdge = edge;
        this.trailingEdge = edge;
    }

    public ItemSpacingDecoration(int spacing, int leadingEdge, int trailingEdge) {
        this.spacing = spacing;
        this.leadingEdge = leadingEdge;
        this.trailingEdge = trailingEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Top and bottom stay untouched. With spacing 8 and edge 16 across three items, the
        // left/right offsets are 16/8, 8/8 and 8/16.
        outRect.left = spacing;
        outRect.right = spacing;

        // When parent.getChildAdapterPosition(view) is 0, left changes. Both checks run, so a single item
        // gets leadingEdge and trailingEdge.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = leadingEdge;
        }
        // parent.getAdapter() must be non-null whenever offsets are requested, or this line
        // throws.
        if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.right = trailingEdge;
        }
    }
}
