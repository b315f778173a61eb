/*
 * Sends a tap in the private photo list to the listener's onExplorePhotosLoaded, with
 * privatePhotos and the tapped position. The tap is dropped when no listener is attached.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.view.View;

import com.valnevex.zaka.view.OnItemClickListener;

class PhotoRecommendationClick
    implements OnItemClickListener
{
    final IHLProfileSectionPhotoView outer;

    PhotoRecommendationClick( IHLProfileSectionPhotoView ihlprofilesectionphotoview )
    {
        outer = ihlprofilesectionphotoview;
    }

    public void onItemClick( View view, int i )
    {
        if(outer.listener != null)
        {
            outer.listener.onExplorePhotosLoaded(outer.privatePhotos, i);
        }
    }
}
