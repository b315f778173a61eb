/*
 * Forwards taps on the like control to the fragment's toggleLike.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import android.view.View;

class LikeClickListener implements View.OnClickListener {
    final BaseCommentFragment fragment;

    LikeClickListener(BaseCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.toggleLike();
    }
}
