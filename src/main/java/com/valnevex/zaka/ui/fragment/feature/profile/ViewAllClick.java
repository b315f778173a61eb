/*
 * Sends view-all taps to the same onHeaderClick hook as the count area, so both share one handler.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.view.View;

class ViewAllClick
    implements android.view.View.OnClickListener
{
    final ProfileHeaderSectionView outer;

    ViewAllClick( ProfileHeaderSectionView profileheadersectionview )
    {
        outer = profileheadersectionview;
    }

    public void onClick(View view)
    {
        outer.onHeaderClick();
    }
}
