/*
 * Forwards taps on the likes count to the fragment's showLikers, which in PhotoPostFragment does
 * nothing while likeCount is 0.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import android.view.View;

class LikesClickListener implements View.OnClickListener {
    final BaseCommentFragment fragment;

    LikesClickListener(BaseCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showLikers();
    }
}
