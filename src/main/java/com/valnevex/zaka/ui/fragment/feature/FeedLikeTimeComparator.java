/*
 * Orders FeedLike items newest first, using creation time, or update time when the creation time
 * is not positive.
 */
package com.valnevex.zaka.ui.fragment.feature;

import com.valnevex.zaka.model.FeedLike;

import java.util.Comparator;

class FeedLikeTimeComparator implements Comparator {
    final FeedLikesFragment2 fragment;

    FeedLikeTimeComparator(FeedLikesFragment2 fragment) {
        this.fragment = fragment;
    }
    @Override
    public int compare(Object obj1, Object obj2) {
        return compareTimes((FeedLike) obj1, (FeedLike) obj2);
    }

    public int compareTimes(FeedLike feed1, FeedLike feed2) {
        // For example, a like created at 0 and updated at 500 counts as 500. Against another like
        // at 300, 500 > 300 returns -1, so the first like sorts ahead.
        long feed1Time = feed1.getCreatedAt().getTime() > 0 ? feed1.getCreatedAt().getTime() : feed1.getUpdatedAt().getTime();
        long feed2Time = feed2.getCreatedAt().getTime() > 0 ? feed2.getCreatedAt().getTime() : feed2.getUpdatedAt().getTime();
        if (feed1Time > feed2Time) {
            return -1;
        }
        return feed1Time < feed2Time ? 1 : 0;
    }
}
