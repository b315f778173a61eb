/*
 * Orders campaigns for the nearby list. Unread campaigns, meaning an empty or UNREAD status, sort
 * before all others. Within the same group the later dateStart sorts first. compare casts both
 * arguments to Campaign and delegates to compareByDate.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import android.text.TextUtils;

import com.valnevex.zaka.model.Campaign;

import java.util.Comparator;

class CampaignDateComparator implements Comparator {
    final NearbyDealsFragment fragment;

    CampaignDateComparator(NearbyDealsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public int compareByDate(Campaign a, Campaign b) {
        boolean bUnread;
        boolean aUnread;
        // -1 (a before b) is the default. It stays when a is unread and b is not, when a starts
        // later, or when an exception is caught, such as a null dateStart.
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

            // Unread campaigns come first, otherwise the later start date does
            if(!aUnread || bUnread) {
                // Example: a is READ and b is UNREAD, so the result is 1 and b sorts first.
                if(!aUnread && bUnread) {
                    result = 1;
                }
                else {
                    // Example: dateA 2000 and dateB 5000 give 1, so b, the later start, sorts
                    // first.
                    double dateA = a.dateStart.getTime();
                    double dateB = b.dateStart.getTime();
                    if(dateA < dateB) {
                        result = 1;
                    }
                    else if(dateA == dateB) {
                        result = 0;
                    }
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public int compare(Object lhs, Object rhs) {
        return this.compareByDate(((Campaign)lhs), ((Campaign)rhs));
    }
}
