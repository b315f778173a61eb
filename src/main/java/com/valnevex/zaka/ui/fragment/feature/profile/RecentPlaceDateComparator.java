/*
 * Orders RecentPlace items by customer add date, newest first. compare casts both arguments to
 * RecentPlace, so items of any other type throw.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import com.valnevex.zaka.model.RecentPlace;

import java.util.Comparator;

/**
 * Sorts recent places by date, newest first
 */
class RecentPlaceDateComparator implements Comparator {
    final IHLProfileSectionRecentPlaces places;

    RecentPlaceDateComparator(IHLProfileSectionRecentPlaces places) {
        this.places = places;
    }

    public int compareByDate(RecentPlace p1, RecentPlace p2) {
        long p1Date = p1.getCustomerAddDate().getTime();
        long p2Date = p2.getCustomerAddDate().getTime();
        // Dates of 2000 ms and 1000 ms give -1, which puts the newer place first. Comparing the
        // values avoids the overflow that subtracting longs and casting to int could cause.
        if (p1Date > p2Date) {
            return -1;
        } else if (p1Date < p2Date) {
            return 1;
        }
        return 0;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByDate((RecentPlace) o1, (RecentPlace) o2);
    }
}
