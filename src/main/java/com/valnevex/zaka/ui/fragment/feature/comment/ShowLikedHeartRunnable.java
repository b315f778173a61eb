/*
 * Switches the place-add icon to the red added-heart drawable.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.R;

class ShowLikedHeartRunnable implements Runnable
{
    final BaseCommentFragment fragment;

    ShowLikedHeartRunnable(BaseCommentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        ((BaseCommentFragment)fragment).placeAddView.setImageResource(R.drawable.ic_red_added_heart);
    }
}
