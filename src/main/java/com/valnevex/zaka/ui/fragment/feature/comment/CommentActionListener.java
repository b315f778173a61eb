/*
 * Contract for a comment row that reports its removal, or the result of an update, at its list
 * position.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

public interface CommentActionListener
{
    void onItemRemoved(int position);
    void onItemUpdated(int position, boolean success);
}
