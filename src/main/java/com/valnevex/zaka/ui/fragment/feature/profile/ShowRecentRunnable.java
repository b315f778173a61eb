package com.valnevex.zaka.ui.fragment.feature.profile;

class ShowRecentRunnable
    implements Runnable
{
    final IHLProfileSectionPhotoView outer;

    ShowRecentRunnable( IHLProfileSectionPhotoView ihlprofilesectionphotoview )
    {
        outer = ihlprofilesectionphotoview;
    }

    /**
     * Shows the recent container and reloads its list. HideRecentRunnable undoes it.
     */
    public void run()
    {
        outer.privatePhotoView.setVisibility(0);
        outer.privatePhotoAdapter.notifyDataSetChanged();
    }
}
