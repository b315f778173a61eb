package com.valnevex.zaka.ui.fragment.feature.profile;

import android.view.View;
import com.valnevex.zaka.R;

class ShowEmptyViewRunnable
    implements Runnable
{
    final SelfConfirmCallback outer;

    ShowEmptyViewRunnable( SelfConfirmCallback selfconfirmcallback )
    {
        outer = selfconfirmcallback;
    }

    /**
     * Undoes the pending-request look: the add-friend view becomes VISIBLE and the request-sent view GONE.
     */
    public void run()
    {
        outer.outer.findViewById2(R.id.add_friend_view).setVisibility(View.VISIBLE);
        outer.outer.findViewById2(R.id.friend_request_sent_view).setVisibility(View.GONE);
    }
}
