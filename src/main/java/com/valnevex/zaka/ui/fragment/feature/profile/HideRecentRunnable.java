/*
 * Sets the section's private photo list view to GONE when run, so the change can be posted to the
 * UI thread.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.view.View;

class HideRecentRunnable
    implements Runnable
{
    final IHLProfileSectionPhotoView outer;

    HideRecentRunnable( IHLProfileSectionPhotoView ihlprofilesectionphotoview )
    {
        outer = ihlprofilesectionphotoview;
    }

    public void run()
    {
        outer.privatePhotoView.setVisibility(View.GONE);
    }
}
