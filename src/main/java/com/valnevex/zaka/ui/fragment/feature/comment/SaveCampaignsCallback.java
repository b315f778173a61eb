/*
 * Stores the place's campaigns from a JSON array reply. Each item is parsed into a Campaign,
 * stamped with the fragment's merchant name and full address, and saved locally. When at least one
 * item came back, it posts a SkipEvent and then a CloseEvent. Errors are ignored.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.CloseEvent;
import com.valnevex.zaka.event.SkipEvent;
import com.valnevex.zaka.model.Campaign;
import com.valnevex.zaka.utils.GsonProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

class SaveCampaignsCallback implements ResponseCallback
{
    final BaseCommentFragment fragment;

    SaveCampaignsCallback(BaseCommentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorType errorType, Exception error)
    {
    }

    @Override
    public void onSuccess(Object response)
    {
        // The reply is read as a JSONArray. A null or empty reply skips the saving and both
        // events.
        if (response != null && ((JSONArray) response).length() > 0)
        {
            for (int i = 0, len = ((JSONArray) response).length(); i < len; i++)
            {
                // An item that is not a JSON object is skipped, and the loop moves on to the next
                // one.
                try
                {
                    final JSONObject item = ((JSONArray) response).getJSONObject(i);
                    final Campaign camp = GsonProvider.getGson().fromJson(
                            item.toString(), Campaign.class);
                    // The name and address come from the fragment's merchant, not from the reply.
                    camp.setMerchantName(fragment.merchant.getName());
                    camp.setMerchantAddress(fragment.merchant.fullFormattedAddress());
                    AppDatabase.DB.saveCampaign(camp);
                }
                catch (JSONException e)
                {
                }
            }

            EventBus.getDefault().post(new SkipEvent());
            EventBus.getDefault().post(new CloseEvent());
        }

        // Regardless, onError.
        onError(null, null);
    }
}
