/*
 * Passes taps on the header count area to the section's onHeaderClick hook, which the view-all
 * button also uses.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.view.View;

class HeaderNumberClick
    implements android.view.View.OnClickListener
{
    final ProfileHeaderSectionView outer;

    HeaderNumberClick( ProfileHeaderSectionView profileheadersectionview )
    {
        outer = profileheadersectionview;
    }

    public void onClick(View view)
    {
        outer.onHeaderClick();
    }
}
