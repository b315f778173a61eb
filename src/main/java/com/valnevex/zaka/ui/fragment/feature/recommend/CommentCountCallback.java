/*
 * Second step of a comment load: once the total count arrives it requests one page of comments,
 * and on error it ends the load without fetching any.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import org.json.JSONException;
import org.json.JSONObject;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.api.ResponseCallback;

class CommentCountCallback implements ResponseCallback
{

    final PhotoRecommendFragment2 f;
    final int offset;

    CommentCountCallback(PhotoRecommendFragment2 photorecommendfragment, int i)
    {
        f = photorecommendfragment;
        offset = i;
    }

    @Override
    public void onError(ErrorType errortype, Exception exception)
    {
        f.hideProgress();
        f.loadingComments = false;
        f.updateEmptyState();
    }

    @Override
    public void onSuccess(Object obj)
    {
        try
        {
            // If Count is missing, commentCount keeps its value (-1 before any success) and the
            // page request still goes out.
            f.commentCount = ((JSONObject)obj).getInt("Count");
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        // Offset 0 restarts from the newest comment; otherwise the request skips those already
        // held, e.g. with 5 loaded the next page starts at 5.
        PlaceApi.getRecommendComments(f.textRecommendId, f.pageSize, offset != 0 ? f.comments.size() : 0, "NewToOld", new CommentsLoadCallback(this));
    }
}
