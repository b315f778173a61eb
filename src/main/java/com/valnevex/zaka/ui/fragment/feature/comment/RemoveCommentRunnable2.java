/*
 * Removes the deleted comment at the stored position, then refreshes the adapter and the empty
 * view.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

class RemoveCommentRunnable2 implements Runnable
{
    final DeleteCommentCallback2 callback;

    RemoveCommentRunnable2(DeleteCommentCallback2 callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        // The int argument selects the index form of remove, so a position outside the list
        // throws.
        callback.fragment.comments.remove(callback.position);
        callback.fragment.commentAdapter.notifyDataSetChanged();
        callback.fragment.updateEmptyView();
    }
}
