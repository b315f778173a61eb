/*
 * Removes the deleted comment at the position stored in DeleteCommentCallback, then refreshes the
 * adapter and the empty view.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

class RemoveCommentTask implements Runnable {

    final DeleteCommentCallback callback;

    RemoveCommentTask(DeleteCommentCallback callback) {
        this.callback = callback;
    }

    public void run() {
        callback.fragment.comments.remove(callback.position);
        callback.fragment.commentAdapter.notifyDataSetChanged();
        callback.fragment.updateEmptyView();
    }
}
