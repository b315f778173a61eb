/*
 * Switches a header section to its empty layout when run, so the change can be posted to the UI
 * thread. It then writes the message into the friend-profile empty title.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.widget.TextView;

import com.valnevex.zaka.R;

class EmptyMessageRunnable
    implements Runnable
{
    final ProfileHeaderSectionView outer;
    final boolean showEmpty;
    final String message;

    EmptyMessageRunnable( ProfileHeaderSectionView profileheadersectionview, boolean flag, String s )
    {
        outer = profileheadersectionview;
        showEmpty = flag;
        message = s;
    }

    public void run()
    {
        outer.showEmptyState(showEmpty, message);
        ((TextView)outer.findViewById(R.id.friend_profile_empty_view_title)).setText(message);
    }
}
