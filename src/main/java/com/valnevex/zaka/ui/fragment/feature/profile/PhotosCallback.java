/*
 * Loads public photos into a photo section, as PhotoListCallback does, but treats a parse failure
 * as an empty result instead of an error. A JSON array always ends in FINISH, even when Gson
 * cannot map it. A payload that is not an array, or a request error, sets the public state to
 * ERROR before the redraw.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.utils.GsonProvider;

import java.util.Collection;

import org.json.JSONArray;

class PhotosCallback
    implements ResponseCallback
{
    final IHLProfileSectionPhotoView outer;

    PhotosCallback( IHLProfileSectionPhotoView ihlprofilesectionphotoview )
    {
        super();
        outer = ihlprofilesectionphotoview;
    }

    public void onError(ErrorType z, Exception exception)
    {
        outer.publicLoadState = LoadState.ERROR;
        outer.updateSections();
    }

    public void onSuccess(Object obj)
    {
        if(!(obj instanceof JSONArray))
        {
            onError(com.valnevex.zaka.api.ErrorType.RequestFailed, new ApiException(obj.toString()));
        } else
        {
            outer.publicPhotos.clear();
            // If fromJson throws, nothing is added, so the section shows as loaded with zero
            // photos rather than as failed.
            try
            {
                outer.publicPhotos.addAll((Collection)GsonProvider.getGson().fromJson(obj.toString(), new PhotosTypeToken(this).getType()));
            }
            catch(Exception exception) { }
            outer.publicLoadState = LoadState.FINISH;
            outer.updateSections();
        }
    }
}
