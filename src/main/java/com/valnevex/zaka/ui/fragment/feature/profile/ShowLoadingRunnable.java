package com.valnevex.zaka.ui.fragment.feature.profile;

class ShowLoadingRunnable
    implements Runnable
{
    final IHLProfileSectionPhotoView outer;

    ShowLoadingRunnable( IHLProfileSectionPhotoView ihlprofilesectionphotoview )
    {
        outer = ihlprofilesectionphotoview;
    }

    /**
     * Shows the photo container and reloads its list. HideListRunnable undoes it.
     */
    public void run()
    {
        outer.publicPhotoView.setVisibility(0);
        outer.publicPhotoAdapter.notifyDataSetChanged();
    }
}
