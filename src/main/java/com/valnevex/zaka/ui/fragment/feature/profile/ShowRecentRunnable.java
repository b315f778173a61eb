/*
 * Makes the private photo list visible and notifies its adapter of changed data when run; it is
 * the counterpart of HideRecentRunnable.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.view.View;

class ShowRecentRunnable
    implements Runnable
{
    final IHLProfileSectionPhotoView outer;

    ShowRecentRunnable( IHLProfileSectionPhotoView ihlprofilesectionphotoview )
    {
        outer = ihlprofilesectionphotoview;
    }

    public void run()
    {
        outer.privatePhotoView.setVisibility(View.VISIBLE);
        outer.privatePhotoAdapter.notifyDataSetChanged();
    }
}
