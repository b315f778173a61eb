/*
 * Orders nearby deals by ascending distance, parsed from getDistanceInMiles with spaces trimmed
 * and commas removed. Unlike the campaign comparators, it does not catch parse errors, so a
 * NumberFormatException leaves compare.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import com.valnevex.zaka.model.NearbyDeals;

import java.util.Comparator;

class NearbyDealsDistanceComparator implements Comparator {
    final NearbyDealsFragment fragment;

    NearbyDealsDistanceComparator(NearbyDealsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public int compareDistance(NearbyDeals a, NearbyDeals b) {
        // Example: " 2,100.0" parses as 2100.0, which sorts after 0.4.
        double distanceA = Double.parseDouble(a.getDistanceInMiles().trim().replaceAll(",", ""));
        double distanceB = Double.parseDouble(b.getDistanceInMiles().trim().replaceAll(",", ""));
        if(distanceA > distanceB) {
            return 1;
        }

        if(distanceA == distanceB) {
            return 0;
        }

        return -1;
    }

    public int compare(Object lhs, Object rhs) {
        return this.compareDistance(((NearbyDeals)lhs), ((NearbyDeals)rhs));
    }
}
