/*
 * Orders campaigns with unread ones first, meaning an empty or UNREAD status, and within the same
 * group the nearer one first. compare casts both arguments to Campaign and delegates to
 * compareByDistance. Distances come from getDistanceInMiles strings, with surrounding spaces and
 * commas removed before parsing.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import android.text.TextUtils;

import com.valnevex.zaka.model.Campaign;

import java.util.Comparator;

class CampaignDistanceComparator implements Comparator {
    final NearbyDealsFragment fragment;

    CampaignDistanceComparator(NearbyDealsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public int compareByDistance(Campaign a, Campaign b) {
        boolean bUnread;
        boolean aUnread;
        // -1 stays when a is unread and b is not, when a is nearer, or when a distance fails to
        // parse. Only NumberFormatException is caught, so other exceptions leave compare.
        int result = -1;
        try {
            if(TextUtils.isEmpty(a.status)) {
                aUnread = true;
            }
            else if(a.status.equals("UNREAD")) {
                aUnread = true;
            }
            else {
                aUnread = false;
            }

            if(TextUtils.isEmpty(b.status)) {
                bUnread = true;
            }
            else if(b.status.equals("UNREAD")) {
                bUnread = true;
            }
            else {
                bUnread = false;
            }

            // Unread campaigns come first, otherwise the nearer one does
            if(!aUnread || bUnread) {
                if(!aUnread && bUnread) {
                    result = 1;
                }
                else {
                    // Example: "1,250.5 " becomes 1250.5; against 3.2 that gives 1, so the
                    // 3.2-mile campaign sorts first.
                    double distanceA = Double.parseDouble(a.getDistanceInMiles().trim().replaceAll(",", ""));
                    double distanceB = Double.parseDouble(b.getDistanceInMiles().trim().replaceAll(",", ""));
                    if(distanceA > distanceB) {
                        result = 1;
                    }
                    else if(distanceA == distanceB) {
                        result = 0;
                    }
                }
            }
        }
        catch(NumberFormatException e) {
            e.printStackTrace();
        }

        return result;
    }

    public int compare(Object lhs, Object rhs) {
        return this.compareByDistance(((Campaign)lhs), ((Campaign)rhs));
    }
}
