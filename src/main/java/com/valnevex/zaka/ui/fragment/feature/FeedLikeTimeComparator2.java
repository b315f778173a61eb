/*
 * Orders likes newest first for FeedLikesFragment, using each like's creation time and falling
 * back to its update time when the creation time is zero or negative.
 */
package com.valnevex.zaka.ui.fragment.feature;

import com.valnevex.zaka.model.FeedLike;

import java.util.Comparator;

class FeedLikeTimeComparator2 implements Comparator<FeedLike> {
    final FeedLikesFragment fragment;

    FeedLikeTimeComparator2(FeedLikesFragment feedLikesFragment) {
        this.fragment = feedLikesFragment;
    }

    @Override
    public int compare(FeedLike lhs, FeedLike rhs) {
        long lhsLong;
        long rhsLong;
        if (lhs.getCreatedAt().getTime() > 0) {
            lhsLong = lhs.getCreatedAt().getTime();
        } else {
            lhsLong = lhs.getUpdatedAt().getTime();
        }
        if (rhs.getCreatedAt().getTime() > 0) {
            rhsLong = rhs.getCreatedAt().getTime();
        } else {
            rhsLong = rhs.getUpdatedAt().getTime();
        }
        // For example, created 2000 against created 0 with updated 3000 compares 2000 to 3000 and
        // returns 1, so the second like sorts first.
        if (lhsLong > rhsLong) {
            return -1;
        }
        return lhsLong < rhsLong ? 1 : 0;
    }
}
