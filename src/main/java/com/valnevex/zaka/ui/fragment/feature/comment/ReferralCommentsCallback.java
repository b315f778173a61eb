/*
 * Second step of loading a page of referral comments: parses the JSON array into
 * TextRecommendComment objects and queues AddCommentsTask with them; on failure it hides the
 * spinner, clears isLoading and refreshes the empty view.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.google.gson.reflect.TypeToken;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.TextRecommendComment;
import com.valnevex.zaka.utils.GsonProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

class ReferralCommentsCallback implements ResponseCallback {

    final ReferralPageCallback outer;

    ReferralCommentsCallback(ReferralPageCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(Object data) {
        List<TextRecommendComment> list = new ArrayList<>();
        // A null, non-array or empty reply still sends an empty list on, so isLoading is cleared
        // and page 0 empties the shown list.
        if (data != null && data instanceof JSONArray && ((JSONArray) data).length() > 0) {
            list.addAll(GsonProvider.getGson().fromJson(data.toString(),
                    new TypeToken<List<TextRecommendComment>>() {
                    }.getType()));
            // server sends newest first, the list shows oldest first
            Collections.reverse(list);
        }
        outer.fragment.runIfAdded(new AddCommentsTask(this, list));
    }

    @Override
    public void onError(ErrorType type, Exception ex) {
        outer.fragment.hideLoading();
        outer.fragment.isLoading = false;
        outer.fragment.updateEmptyView();
    }
}
