/*
 * When run, posts a comment with the given text and int value by calling the fragment's
 * postComment.
 */
package com.valnevex.zaka.ui.fragment.feature.comment;

class ShowCommentRunnable implements Runnable
{
    final BaseCommentFragment fragment;
    final String text;
    final int value;

    ShowCommentRunnable(BaseCommentFragment fragment, String text, int value)
    {
        this.fragment = fragment;
        this.text = text;
        this.value = value;
    }

    @Override
    public void run()
    {
        fragment.postComment(text, value);
    }
}
