/*
 * Calls the section's hide() when run, so the section can be set GONE from a post to the UI
 * thread.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

class HideEmptyRunnable
    implements Runnable
{
    final IHLProfileSectionPhotoView outer;

    HideEmptyRunnable( IHLProfileSectionPhotoView ihlprofilesectionphotoview )
    {
        outer = ihlprofilesectionphotoview;
    }

    public void run()
    {
        outer.hide();
    }
}
