/*
 * Holds the views of one message row so getMessageView looks them up only once per inflated row.
 */
package com.valnevex.zaka.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.valnevex.zaka.view.AutoHighlightImageView;

class MessageViewHolder {

    ImageView avatar;
    TextView body;
    AutoHighlightImageView menuButton;
    TextView name;
    TextView time;
    TextView title;

}
