/*
 * Caches the views of one merchant row in the grouped list, so a recycled row needs no fresh view
 * lookups.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.widget.ImageView;
import android.widget.TextView;

class ChildViewHolder {
    TextView fullName;
    TextView businessName;
    ImageView avatar;
    ImageView verifiedMark;
    TextView address;

}
