/*
 * Sends a tap on a public photo to the section listener's onPhotosLoaded, with the whole public
 * list and the tapped position. The tap is ignored when no listener is set.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.view.View;

import com.valnevex.zaka.view.OnItemClickListener;

class PhotoItemClick
    implements OnItemClickListener
{
    final IHLProfileSectionPhotoView outer;

    PhotoItemClick( IHLProfileSectionPhotoView ihlprofilesectionphotoview )
    {
        outer = ihlprofilesectionphotoview;
    }

    public void onItemClick( View view, int i )
    {
        if(outer.listener != null)
        {
            outer.listener.onPhotosLoaded(outer.publicPhotos, i);
        }
    }
}
