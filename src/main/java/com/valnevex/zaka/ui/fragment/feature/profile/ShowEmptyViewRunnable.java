package com.valnevex.zaka.ui.fragment.feature.profile;

class ShowEmptyViewRunnable
    implements Runnable
{
    final SelfConfirmCallback outer;

    ShowEmptyViewRunnable( SelfConfirmCallback selfconfirmcallback )
    {
        outer = selfconfirmcallback;
    }

    /**
     * Undoes the pending-request look: add-friend becomes VISIBLE and request-sent becomes GONE.
     */
    public void run()
    {
        outer.outer.addFriendButton.setVisibility(0);
        outer.outer.requestSentButton.setVisibility(8);
    }
}
