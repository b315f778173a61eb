/*
 * Calls the section's show() when run, so the section can be made visible from a post to the UI
 * thread.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

class RefreshRunnable
    implements Runnable
{
    final IHLProfileSectionPhotoView outer;

    RefreshRunnable( IHLProfileSectionPhotoView ihlprofilesectionphotoview )
    {
        outer = ihlprofilesectionphotoview;
    }

    public void run()
    {
        outer.show();
    }
}
