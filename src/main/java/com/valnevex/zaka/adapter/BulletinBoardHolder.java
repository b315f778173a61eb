/*
 * Caches one bulletin row's views after lookup, so a recycled row is filled without searching its
 * layout again.
 */
package com.valnevex.zaka.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class BulletinBoardHolder {
    ImageView avatar;
    ImageView largeAvatar;
    TextView title;
    TextView description;
    TextView date;
    TextView likeCount;
    TextView commentCount;
    ImageButton likeButton;
}
