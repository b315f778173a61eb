package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.view.View;
import android.widget.AdapterView;

/**
 * Takes a picked address suggestion: the zip is padded by formatAddress, and the result becomes
 * the address field and the text of the address box.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final EditProfileFragment fragment;

    ItemClickListener(final EditProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item != null) {
            fragment.setFieldText(fragment.formatAddress(item.toString()));
            fragment.addressField.setText(fragment.address, false);
            fragment.addressField.setSelection(fragment.address.length());
        }
    }
}
