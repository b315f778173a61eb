/*
 * Last network step of a comment load: it turns the response into a list of comments and hands it
 * to AddCommentsRunnable through runIfAdded, while an error ends the load with nothing added.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.utils.GsonProvider;

class CommentsLoadCallback implements ResponseCallback
{

    final CommentCountCallback parentCallback;

    CommentsLoadCallback(CommentCountCallback commentcountcallback)
    {
        parentCallback = commentcountcallback;
    }

    @Override
    public void onError(ErrorType errortype, Exception exception)
    {
        parentCallback.f.hideProgress();
        parentCallback.f.loadingComments = false;
        parentCallback.f.updateEmptyState();
    }

    @Override
    public void onSuccess(Object obj)
    {
        List list = new ArrayList();
        // A null, non-array or empty response gives an empty list, which still runs through
        // AddCommentsRunnable to finish the load.
        if (obj != null && (obj instanceof JSONArray) && ((JSONArray)obj).length() > 0)
        {
            List list1 = (List)GsonProvider.getGson().fromJson(obj.toString(), new CommentListTypeToken(this).getType());
            list.addAll(list1);
            // Pages are requested NewToOld, so reversing puts the oldest comment first.
            Collections.reverse(list);
        }
        parentCallback.f.runIfAdded(new AddCommentsRunnable(this, list));
    }
}
