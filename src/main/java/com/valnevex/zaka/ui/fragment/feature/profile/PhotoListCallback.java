/*
 * Handles the public photo list response for a photo section. A JSON array is parsed with Gson
 * into PhotoRecommendationObject items, which replace publicPhotos, and the public load state
 * becomes FINISH. Any other payload, or a request error, sets the state to ERROR. In every case
 * updateSections is called, so the section redraws from the new state.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.utils.GsonProvider;

import java.util.Collection;

import org.json.JSONArray;

class PhotoListCallback
    implements ResponseCallback
{
    final IHLProfileSectionPhotoView outer;

    PhotoListCallback( IHLProfileSectionPhotoView ihlprofilesectionphotoview )
    {
        super();
        outer = ihlprofilesectionphotoview;
    }

    public void onError(ErrorType errortype, Exception exception)
    {
        outer.publicLoadState = LoadState.ERROR;
        outer.updateSections();
    }

    public void onSuccess(Object obj )
    {
        if(!(obj instanceof JSONArray))
        {
            // A payload that is not an array goes through the error path, with its text wrapped in
            // an ApiException.
            onError(com.valnevex.zaka.api.ErrorType.RequestFailed, new ApiException(obj.toString()));
        } else
        {
            // The list is cleared first, so a reload replaces the photos instead of appending to
            // them.
            outer.publicPhotos.clear();
            outer.publicPhotos.addAll((Collection)GsonProvider.getGson().fromJson(obj.toString(), new PhotoListTypeToken(this).getType()));
            outer.publicLoadState = LoadState.FINISH;
            outer.updateSections();
        }
    }
}
