/*
 * Shows the no-photo empty message when run. Because false is passed, a friend profile also hides
 * its header count and view-all controls.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import com.valnevex.zaka.R;

class ShowNoPhotoRunnable
    implements Runnable
{
    final IHLProfileSectionPhotoView outer;

    ShowNoPhotoRunnable( IHLProfileSectionPhotoView ihlprofilesectionphotoview )
    {
        outer = ihlprofilesectionphotoview;
    }

    public void run()
    {
        outer.showEmptyMessage(outer.getResources().getString(R.string.ihl_no_photo), false);
    }
}
