/*
 * Removes a deleted comment from the fragment's list and refreshes. DeleteCommentCallback has
 * already lowered the count by the time this runs.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

class RemoveCommentRunnable2 implements Runnable {

    final DeleteCommentCallback parent;

    RemoveCommentRunnable2(DeleteCommentCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // position is an int, so List.remove(int) removes by index, not by matching object.
        this.parent.fragment.comments.remove(this.parent.position);
        this.parent.fragment.commentAdapter.notifyDataSetChanged();
        this.parent.fragment.refresh();
    }
}
