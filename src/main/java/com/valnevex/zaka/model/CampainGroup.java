/*
 * Represents a titled section of type GROUP_TYPE_MY_GOODIES or GROUP_TYPE_NEARBY_GOODIES. Each add
 * call first clears both lists, so the group holds only the latest batch, of one kind.
 */
package com.valnevex.zaka.model;

import java.util.ArrayList;
import java.util.List;

public class CampainGroup {
    public static final int GROUP_TYPE_MY_GOODIES = 1;
    public static final int GROUP_TYPE_NEARBY_GOODIES = 2;
    public int type;
    public String name;
    public List<NearbyDeals> nearbyDealsList;
    public List<Campaign> listCampaign;

    public CampainGroup(int type, String name) {
        this.type = type;
        this.name = name;
        nearbyDealsList = new ArrayList<>();
        listCampaign = new ArrayList<>();
    }

    /**
     * Null or empty input leaves both lists empty.
     */
    public void addAllCampaign(List<Campaign> list) {
        clear();
        if (list != null && !list.isEmpty()) {
            listCampaign.addAll(list);
        }
    }

    /**
     * Null or empty input leaves exactly one null element, so nearbyDealsList is never empty after
     * this call and readers must handle a null entry.
     */
    public void addAllNearBy(List<NearbyDeals> list) {
        clear();
        if (list != null && !list.isEmpty()) {
            nearbyDealsList.addAll(list);
        } else {
            nearbyDealsList.add(null);
        }
    }

    public void clear() {
        nearbyDealsList.clear();
        listCampaign.clear();
    }
}
