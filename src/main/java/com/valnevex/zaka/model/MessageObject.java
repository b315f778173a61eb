/*
 * Base for message list items, with item-type constants that subclasses return from
 * getItemViewType. Both time methods format createdAt with DateUtils.formatShortDate.
 */
package com.valnevex.zaka.model;

import com.valnevex.zaka.utils.DateUtils;

public class MessageObject extends Parse {
    public static final int MESSAGE_TYPE = 1;
    public static final int REFERRAL_TYPE = 2;

    @Override
    public Message clone() throws CloneNotSupportedException {
        return (Message) super.clone();
    }

    public int getItemViewType() {
        return MESSAGE_TYPE;
    }

    public String getTime() {
        return DateUtils.formatShortDate(getCreatedAt().getTime());
    }

    public String getTimeCompose() {
        return DateUtils.formatShortDate(getCreatedAt().getTime());
    }
}
