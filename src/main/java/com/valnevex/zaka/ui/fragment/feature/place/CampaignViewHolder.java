/*
 * Caches one campaign row's child views so that a recycled row is rebound without repeated view
 * lookups.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.widget.ImageView;
import android.widget.TextView;

class CampaignViewHolder {

    TextView nameText;
    TextView titleText;
    TextView descriptionText;
    TextView daysText;
    TextView daysDescText;
    ImageView tagsImage;

    ImageView savedImage;
}
