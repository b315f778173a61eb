/*
 * Checks a user's privacy setting before public photos are requested. The response is read as a
 * User, and the vendor privacy setting decides what happens next. An empty value, PRIVATE, or
 * FRIENDS when the user is not an active friend in the local database shows the private-photo
 * message. Any other value sets the public state to LOADING and calls loadPublicPhotos. A request
 * error sets the state to ERROR and redraws the sections.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.User;

import org.json.JSONObject;

class PrivacyCheckCallback
    implements ResponseCallback
{
    final IHLProfileSectionPhotoView outer;

    PrivacyCheckCallback( IHLProfileSectionPhotoView ihlprofilesectionphotoview )
    {
        super();
        outer = ihlprofilesectionphotoview;
    }

    public void onError(ErrorType z, Exception obj)
    {
        outer.publicLoadState = LoadState.ERROR;
        outer.updateSections();
    }

    public void onSuccess(Object obj)
    {
        // A payload that is not a JSONObject is ignored, so the load state stays as it was.
        if(obj instanceof JSONObject)
        {
            User user = new User((JSONObject)obj);
            if(TextUtils.isEmpty(user.getVendorPrivacySetting()))
            {
                // Passing false means that, on a friend profile, the header count and view-all
                // controls are hidden as well.
                outer.showEmptyMessage(outer.getResources().getString(R.string.ihl_photo_private), false);
            } else
            if("PRIVATE".equals(user.getVendorPrivacySetting()))
            {
                outer.showEmptyMessage(outer.getResources().getString(R.string.ihl_photo_private), false);
            } else
            if("FRIENDS".equals(user.getVendorPrivacySetting()) && AppDatabase.DB.getActiveFriendByCustomerId((new StringBuilder()).append(user.getUserId()).append("").toString()) == null)
            {
                outer.showEmptyMessage(outer.getResources().getString(R.string.ihl_photo_private), false);
            } else
            {
                outer.publicLoadState = LoadState.LOADING;
                outer.loadPublicPhotos();
            }
        }
    }
}
