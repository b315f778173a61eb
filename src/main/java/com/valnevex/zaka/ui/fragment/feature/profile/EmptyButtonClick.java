/*
 * Passes taps on the empty-state button to the owning header section's onEmptyButtonClick hook.
 * The base hook does nothing unless a subclass overrides it.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.view.View;

class EmptyButtonClick
    implements android.view.View.OnClickListener
{
    final ProfileHeaderSectionView outer;

    EmptyButtonClick( ProfileHeaderSectionView profileheadersectionview )
    {
        outer = profileheadersectionview;
    }

    public void onClick(View view)
    {
        outer.onEmptyButtonClick();
    }
}
