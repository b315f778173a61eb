/*
 * Sets the section's public photo list view to GONE when run, so the change can be posted to the
 * UI thread.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.view.View;

class HideListRunnable
    implements Runnable
{
    final IHLProfileSectionPhotoView outer;

    HideListRunnable( IHLProfileSectionPhotoView ihlprofilesectionphotoview )
    {
        outer = ihlprofilesectionphotoview;
    }

    public void run()
    {
        outer.publicPhotoView.setVisibility(View.GONE);
    }
}
