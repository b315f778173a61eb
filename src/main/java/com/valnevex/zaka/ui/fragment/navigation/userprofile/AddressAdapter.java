/*
 * Backs an address suggestion list in which each row and item is a string from the addresses list,
 * filtered by an AddressFilter built around this adapter.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;

class AddressAdapter extends ArrayAdapter implements Filterable {
    
    final EditProfileFragment fragment;
    
    /**
     * getCount, getItem and getAddress all read this list, and the constructor leaves it unset, so
     * it must be assigned before the list asks for its count.
     */
    ArrayList<String> addresses;

    public AddressAdapter(EditProfileFragment fragment, Context context, int resource) {
        super(context, resource);
        this.fragment = fragment;
    }

    public String getAddress(int index) {
        return addresses.get(index);
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return getAddress(position);
    }

    @Override
    public Filter getFilter() {
        // A new filter is built on every call rather than cached.
        return new AddressFilter(this);
    }
        
}
