/*
 * Makes the public photo list visible and tells its adapter the data changed, so the list redraws
 * when this is posted from a callback.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.view.View;

class ShowLoadingRunnable
    implements Runnable
{
    final IHLProfileSectionPhotoView outer;

    ShowLoadingRunnable( IHLProfileSectionPhotoView ihlprofilesectionphotoview )
    {
        outer = ihlprofilesectionphotoview;
    }

    public void run()
    {
        outer.publicPhotoView.setVisibility(View.VISIBLE);
        outer.publicPhotoAdapter.notifyDataSetChanged();
    }
}
