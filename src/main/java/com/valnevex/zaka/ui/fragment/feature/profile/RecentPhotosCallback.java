/*
 * Fills a photo section's private list from a JSON array of ExplorePhoto items, then sets the
 * private state to FINISH and redraws through updateSections. A payload that is not an array goes
 * through onError as RequestFailed, and any error sets the private state to ERROR.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.utils.GsonProvider;

import java.util.Collection;

import org.json.JSONArray;

class RecentPhotosCallback
    implements ResponseCallback
{
    final IHLProfileSectionPhotoView outer;

    RecentPhotosCallback( IHLProfileSectionPhotoView ihlprofilesectionphotoview )
    {
        super();
        outer = ihlprofilesectionphotoview;
    }

    public void onError(ErrorType errortype, Exception exception)
    {
        outer.privateLoadState = LoadState.ERROR;
        outer.updateSections();
    }

    public void onSuccess(Object obj)
    {
        if(!(obj instanceof JSONArray))
        {
            onError(com.valnevex.zaka.api.ErrorType.RequestFailed, new ApiException(obj.toString()));
        } else
        {
            // The list is cleared first, so a reload replaces the photos instead of appending to
            // them.
            outer.privatePhotos.clear();
            outer.privatePhotos.addAll((Collection)GsonProvider.getGson().fromJson(obj.toString(), new RecentPhotosTypeToken(this).getType()));
            outer.privateLoadState = LoadState.FINISH;
            outer.updateSections();
        }
    }
}
