/*
 * Binds a mixed list of messages and referrals to list rows, choosing a layout per item from the
 * item's own view type. getView dispatches to getMessageView or getReferralView. Each of these
 * reuses a recycled row through a holder kept in the row's tag, fills in text, image and status,
 * and then styles the row as read or unread. The isInbox flag is fixed at construction and decides
 * which party a row shows and which events its click and menu listeners post. Those listeners read
 * isInbox and context directly from the adapter, so both fields are package-visible.
 */
package com.valnevex.zaka.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.VendorType;
import com.valnevex.zaka.adapter.holder.ReferralViewHolder2;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.sync.ContactSync;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.IdName;
import com.valnevex.zaka.model.Message;
import com.valnevex.zaka.model.MessageObject;
import com.valnevex.zaka.model.Referral;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.utils.PhoneUtils;
import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.view.AutoHighlightImageView;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private static String TAG = MessageAdapter.class.getName();

    Context context;
    boolean isInbox;
    /**
     * Kept as the caller's own list, not copied, so the caller's changes show up on the next bind.
     * It may be null, which the adapter treats as an empty list.
     */
    private List<MessageObject> messages;

    public MessageAdapter(Context context, List<MessageObject> messages, boolean isInbox) {
        this.context = context;
        this.isInbox = isInbox;
        this.messages = messages;
    }

    /**
     * Fills a row for view type 1, so the item at this position must be a Message or the cast
     * below throws. A new row is inflated, its views are looked up once and given the regular
     * font, and the holder is stored in the tag so a recycled row skips both steps.
     */
    public View getMessageView(final int position, View view, ViewGroup parent) {
        MessageViewHolder holder;
        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.message_item, parent, false);
            holder = new MessageViewHolder();
            holder.avatar = (ImageView)view.findViewById(R.id.message_avatar_item);
            holder.name = (TextView)view.findViewById(R.id.message_name);
            holder.title = (TextView)view.findViewById(R.id.message_title);
            holder.body = (TextView)view.findViewById(R.id.message_body);
            holder.time = (TextView)view.findViewById(R.id.message_time);
            holder.avatar = (ImageView)view.findViewById(R.id.message_avatar_item);
            holder.menuButton = (AutoHighlightImageView)view.findViewById(R.id.menu_button);
            holder.name.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
            holder.title.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
            holder.body.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
            holder.time.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
            view.setTag(holder);
        } else {
            holder = (MessageViewHolder)view.getTag();
        }

        Message message = (Message)messages.get(position);
        // Outbox rows never count as unread, so they always get the read styling below.
        boolean unread = false;
        if(isInbox) {
            // Any read flag other than 1 counts as unread. For example, 0 makes the sender's name
            // bold and colors the time with the main color.
            unread = message.isToUserRead() != 1;
            holder.name.setText(message.getFromUserName());
            // The sender's thumbnail is resized to a 72-unit square scaled for screen density,
            // center-cropped and decoded as RGB_565, which uses two bytes per pixel instead of
            // four. Friend messages get the user placeholder and all others get the place
            // placeholder. message.type must be non-null because equals is called on it.
            Picasso
                    .with(context)
                    .load(ImageUrls.getThumbUrl(message.getFromUserImageID()))
                    .placeholder(message.type.equals(IdName.Type.Friend) ? R.drawable.useravatar_home : R.drawable.placeavatar_home)
                    .resize(ScreenUtils.scaleForDensity(72), ScreenUtils.scaleForDensity(72))
                    .centerCrop()
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.avatar);
        } else {
            // Outbox rows show the recipient, prefixed with "To: ", and the recipient's thumbnail,
            // with the same sizing and placeholders.
            holder.name.setText(String.format("To: %s", message.getToUserName()));
            Picasso
                    .with(context)
                    .load(ImageUrls.getThumbUrl(message.getToUserImageID()))
                    .placeholder(message.type.equals(IdName.Type.Friend) ? R.drawable.useravatar_home : R.drawable.placeavatar_home)
                    .resize(ScreenUtils.scaleForDensity(72), ScreenUtils.scaleForDensity(72))
                    .centerCrop()
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.avatar);
        }
        // Font and colors are set on every bind, not only when a row is inflated, because a
        // recycled row may still carry the other state from its previous item.
        holder.name.setTypeface(TypefaceCache.INSTANCE.getTypeface(unread ? "fonts/Lato-Bold.ttf" : "fonts/Lato-Regular.ttf"));
        holder.time.setTextColor(context.getResources().getColor(unread ? R.color.zk_main : R.color.black_30));
        holder.body.setTextColor(context.getResources().getColor(unread ? R.color.black_60 : R.color.black_30));
        holder.title.setTextColor(context.getResources().getColor(unread ? R.color.black : R.color.black_60));
        // Both branches show the title as it is. A null title clears the text, and the null check
        // keeps toLowerCase from throwing.
        if(message.getTitle() != null && message.getTitle().toLowerCase().contains("re:")) {
            holder.title.setText(String.format("%s", message.getTitle()));
        } else {
            holder.title.setText(message.getTitle());
        }
        // The preview is the body text before the first dash separator line, or the whole body
        // when there is no separator. For example, "Thanks!" followed by the separator and a
        // quoted reply previews as "Thanks!". The body must not be null.
        String preview = message.getBody().split("--------------------------")[0];
        holder.body.setText(preview);
        holder.time.setText(String.format("%s", message.getTime()));
        // New listeners are made on every bind so that a recycled row always acts on its current
        // position and message.
        holder.menuButton.setOnClickListener(new MessageMenuClickListener(this, position, message));

        view.setOnClickListener(new MessageClickListener(this, position, message));
        return view;
    }

    /**
     * Fills a row for view type 2, so the item must be a Referral or the cast below throws. Holder
     * setup mirrors getMessageView, with ReferralViewHolder2 looking up its own views.
     */
    public View getReferralView(final int position, View view, ViewGroup parent) {
        ReferralViewHolder2 holder;
        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.message_referral_item, parent, false);
            holder = new ReferralViewHolder2(view);
            holder.getVendorName().setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
            holder.getReferredByName().setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
            holder.getDescriptionText().setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
            holder.getReferralStatus().setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
            holder.getReferralTime().setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
            view.setTag(holder);
        } else {
            holder = (ReferralViewHolder2)view.getTag();
        }
        Referral referral = (Referral)messages.get(position);
        // The vendor photo uses the same 72-unit, center-cropped RGB_565 thumbnail settings as
        // message avatars, and always uses the place placeholder.
        Picasso
                .with(context)
                .load(ImageUrls.getThumbUrl(referral.getVendorProfileImageID()))
                .placeholder(R.drawable.placeavatar_home)
                .resize(ScreenUtils.scaleForDensity(72), ScreenUtils.scaleForDensity(72))
                .centerCrop()
                .config(Bitmap.Config.RGB_565)
                .into(holder.getReferralPhoto());
        holder.getVendorName().setText(referral.getVendorName());
        holder.getReferralTime().setText(String.format("%s", referral.getTime()));
        // Only an inbox referral whose first status is UNREAD sets this flag, so outbox referrals
        // are always styled as read.
        boolean unread = false;
        holder.getDescriptionText().setText(referral.getMessage());
        if(isInbox) {
            holder.getReferredByName().setText("Recommended By: " + referral.getRefererName());
            // With a null status list the status text is left as it was. Otherwise only the first
            // entry is read, so the list must not be empty.
            if(referral.getStatus() != null) {
                // A vendor counts as already saved when it is an Import vendor found among the
                // stored non-merchants or a Merchant vendor found among the stored merchants. The
                // second line ORs its check into the first. This test takes precedence over any
                // status and matches the one ReferralMenuClickListener uses to pick its menu.
                boolean alreadySaved = referral.getVendorType().equals(VendorType.Import.toString()) && AppDatabase.DB.hasNonMerchant(referral.getVendorID());
                alreadySaved = referral.getVendorType().equals(VendorType.Merchant.toString()) && AppDatabase.DB.hasMerchant(referral.getVendorID()) || alreadySaved;
                if(alreadySaved) {
                    holder.getReferralStatus().setText(R.string.referral_status_not_accepted);
                    holder.getReferralStatus().setTextColor(context.getResources().getColor(R.color.referral_status_not_accepted));
                } else if(referral.getStatus().get(0).equals("ACCEPTED")) {
                    holder.getReferralStatus().setText("");
                    holder.getReferralStatus().setTextColor(context.getResources().getColor(R.color.black));
                } else if(referral.getStatus().get(0).equals("UNREAD")) {
                    holder.getReferralStatus().setText(R.string.referral_status_unread);
                    holder.getReferralStatus().setTextColor(context.getResources().getColor(R.color.black));
                    unread = true;
                } else if(referral.getStatus().get(0).equals("DECLINED")) {
                    holder.getReferralStatus().setText(context.getString(R.string.referral_status_not_interested));
                    holder.getReferralStatus().setTextColor(context.getResources().getColor(R.color.referral_status_not_interested));
                } else if(referral.getStatus().get(0).equals("READ")) {
                    holder.getReferralStatus().setText("");
                    holder.getReferralStatus().setTextColor(context.getResources().getColor(R.color.black));
                } else {
                    holder.getReferralStatus().setText(R.string.referral_menu_decline);
                    holder.getReferralStatus().setTextColor(context.getResources().getColor(R.color.black_30));
                }
            }
        } else {
            // When the referral has both customer IDs and phones, each phone is hashed and looked
            // up among the stored friends, and the names of matched friends replace the referral's
            // referee names. The list is set on the referral itself, so it carries over to later
            // binds. Phones with no matching friend add nothing, and if none match, the existing
            // names are kept.
            if(referral.getRefereeCustomerID() != null && referral.getRefereeCustomerID().size() > 0 &&
                    referral.getRefereePhone() != null && referral.getRefereePhone().size() > 0) {
                List<String> refereeNames = new ArrayList<>();
                for(String refereePhone : referral.getRefereePhone()) {
                    String hash = ContactSync.hashPhone(refereePhone);
                    Friend friend = AppDatabase.DB.getFriendByPhoneHash(hash);
                    if(friend != null) {
                        refereeNames.add(friend.getName());
                    }
                }
                if(refereeNames.size() > 0) {
                    referral.setRefereeName(refereeNames);
                }
            }
            // Names take priority over phones: more than one entry shows a count, and a single
            // entry is shown directly. For example, three phones with two matched friends read
            // "Recommended To 2 friends". A non-null name list must hold at least one name.
            // Without names, the phone list must be non-null and non-empty, or the fallback
            // throws.
            if(referral.getRefereeName() != null) {
                if(referral.getRefereeName().size() > 1) {
                    holder.getReferredByName().setText(String.format("Recommended To %d friends", referral.getRefereeName().size()));
                } else {
                    holder.getReferredByName().setText(String.format("Recommended To: %s", referral.getRefereeName().get(0)));
                }
            } else {
                if(referral.getRefereePhone().size() > 1) {
                    holder.getReferredByName().setText(String.format("Recommended To %d friends", referral.getRefereePhone().size()));
                } else {
                    holder.getReferredByName().setText(String.format("Recommended To: %s", PhoneUtils.formatPhoneWithPrefix(referral.getRefereePhone().get(0), false)));
                }
            }

            // The status is shown only when the list has exactly one entry; a null, empty or
            // longer list hides it. UNREAD and READ both show as pending, and DECLINED and any
            // unknown status show as not interested.
            if(referral.getStatus() != null && referral.getStatus().size() == 1) {
                holder.getReferralStatus().setVisibility(View.VISIBLE);
                String status = referral.getStatus().get(0);
                if(status.equals("UNREAD") || status.equals("READ")) {
                    holder.getReferralStatus().setText(context.getString(R.string.referral_status_pending));
                    holder.getReferralStatus().setTextColor(context.getResources().getColor(R.color.black_30));
                } else if(status.equals("DECLINED")) {
                    holder.getReferralStatus().setText(context.getString(R.string.referral_status_not_interested));
                    holder.getReferralStatus().setTextColor(context.getResources().getColor(R.color.referral_status_not_interested));
                } else if(status.equals("ACCEPTED")) {
                    holder.getReferralStatus().setText(context.getString(R.string.referral_status_not_accepted));
                    holder.getReferralStatus().setTextColor(context.getResources().getColor(R.color.referral_status_not_accepted));
                } else {
                    holder.getReferralStatus().setText(context.getString(R.string.referral_status_not_interested));
                    holder.getReferralStatus().setTextColor(context.getResources().getColor(R.color.referral_status_not_interested));
                }
            } else {
                holder.getReferralStatus().setVisibility(View.GONE);
            }
        }
        // Styling runs after both branches so it sees the unread flag the inbox branch may set. It
        // is applied on every bind for the same recycling reason as in getMessageView.
        holder.getVendorName().setTypeface(TypefaceCache.INSTANCE.getTypeface(unread ? "fonts/Lato-Bold.ttf" : "fonts/Lato-Regular.ttf"));
        holder.getReferralTime().setTextColor(context.getResources().getColor(unread ? R.color.zk_main : R.color.black_30));
        holder.getDescriptionText().setTextColor(context.getResources().getColor(unread ? R.color.black_60 : R.color.black_30));
        holder.getReferredByName().setTextColor(context.getResources().getColor(unread ? R.color.black : R.color.black_60));
        // Both listeners are rebuilt on every bind and carry this referral and its current
        // position.
        holder.getMenuButton().setOnClickListener(new ReferralMenuClickListener(this, referral, position));

        view.setOnClickListener(new ReferralClickListener(this, position, referral));
        return view;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list; otherwise the position must be in range.
        return messages == null ? null : (MessageObject)messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // IDs are plain positions, so they are not stable when the list changes order or size.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each item supplies its own type: 1 for a message row and 2 for a referral row. Any other
        // value, as well as an empty or null list, gives a blank view in getView. Values must stay
        // from 0 to 2 to fit getViewTypeCount.
        return messages != null && !messages.isEmpty() ? messages.get(position).getItemViewType() : 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row passed in here has the layout matching this type, because the list only
        // recycles rows of the same type. This is what lets each bind method cast the tag to its
        // own holder.
        if(getItemViewType(position) == 1) {
            view = getMessageView(position, view, parent);
        } else if(getItemViewType(position) == 2) {
            view = getReferralView(position, view, parent);
        } else if(view == null) {
            // Unknown types get an empty placeholder view, reusing the recycled one when it is
            // given.
            view = new View(context);
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Three types cover 0 for blank, 1 for message and 2 for referral. Every value
        // getItemViewType returns must be below this count.
        return 3;
    }

}
