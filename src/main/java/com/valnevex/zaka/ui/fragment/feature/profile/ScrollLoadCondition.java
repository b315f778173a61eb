/*
 * Decides from the scroll position whether more profile content should load. Near the top it
 * returns false and starts a swipe refresh instead, at most once while needsRefresh stays true.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import com.valnevex.zaka.view.LoadMoreCondition;

class ScrollLoadCondition
    implements LoadMoreCondition
{
    final UserProfileFragment outer;

    ScrollLoadCondition( UserProfileFragment userprofilefragment )
    {
        outer = userprofilefragment;
    }

    public boolean shouldLoadMore()
    {
        boolean flag = true;
        // Example: screenSize 1920 and headerHeight 400 give a threshold of 1520, so a scrollY
        // below 1420 returns false. Without a scroll view, the method always returns true.
        int i = outer.screenSize - outer.headerHeight;
        if(outer.scrollView != null)
        {
            int j = outer.scrollView.getScrollY();
            // Scrolled above the threshold: start a single refresh instead of loading more
            if(j < i - 100)
            {
                flag = false;
                if(!outer.needsRefresh)
                {
                    outer.swipeRefresh.setRefreshing(true);
                    outer.needsRefresh = true;
                }
            }
        }
        return flag;
    }
}
