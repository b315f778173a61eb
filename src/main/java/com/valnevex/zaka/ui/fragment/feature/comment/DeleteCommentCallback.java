/*
 * Handles the reply to deleting a comment: on success it lowers totalComments, posts an ErrorEvent
 * on the bus and removes the row at the stored position through RemoveCommentTask; on failure it
 * only hides the spinner.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.event.ErrorEvent;

import de.greenrobot.event.EventBus;

class DeleteCommentCallback implements ResponseCallback {

    final ReferralFragment fragment;
    final int position;

    DeleteCommentCallback(ReferralFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onSuccess(Object data) {
        fragment.hideLoading();
        fragment.totalComments -= 1;
        EventBus.getDefault().post(new ErrorEvent());
        fragment.runIfAdded(new RemoveCommentTask(this));
    }

    @Override
    public void onError(ErrorType type, Exception e) {
        fragment.hideLoading();
    }
}
