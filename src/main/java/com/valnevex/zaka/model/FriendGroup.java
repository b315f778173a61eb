/*
 * A numbered, named group of friends whose searchResult list starts empty and is filled by
 * callers.
 */
package com.valnevex.zaka.model;

import java.util.ArrayList;
import java.util.List;

public class FriendGroup
 {
    public int id;
    public String name;
    public List<Friend> searchResult;

    public FriendGroup(int id, String name) {
        this.id = id;
        this.name = name;
        this.searchResult = new ArrayList<Friend>();
    }
}
