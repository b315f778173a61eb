/*
 * Feeds the picker's search results to its ListView, reading fragment.searchResults and
 * fragment.selectedFriends on every call. Each row shows the name, an optional phone, the avatar,
 * a mark for users with a positive ID and a selection checkbox. Each row also gets a
 * FriendClickListener bound to its friend.
 */
package com.valnevex.zaka.ui.fragment;

import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.utils.PhoneUtils;

class SearchResultAdapter extends BaseAdapter {
    final FriendsPickerFragment fragment;

    SearchResultAdapter(FriendsPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Before the first search the list is null and counts as zero rows, so getView is never
        // asked for a row then.
        return fragment.searchResults == null ? 0 : fragment.searchResults.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.searchResults == null ? null : fragment.searchResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change whenever the results change.
        return position;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        FriendViewHolder holder;
        // Rows are inflated once and reused, and the holder kept in the tag saves repeated view
        // lookups.
        if (rowView == null) {
            holder = new FriendViewHolder();
            rowView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.friends_picker_item, parent, false);

            holder.fullName = (TextView) rowView.findViewById(R.id.friends_full_name);
            holder.phone = (TextView) rowView.findViewById(R.id.friends_phone);
            holder.avatar = (ImageView) rowView.findViewById(R.id.friends_avatar);
            holder.zakaMark = (ImageView) rowView.findViewById(R.id.icon_zaka_mark);

            holder.fullName.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
            holder.phone.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));

            holder.selectedCheckBox = (AppCompatCheckBox) rowView.findViewById(R.id.friend_selected);
            rowView.setTag(holder);
        } else {
            holder = (FriendViewHolder) rowView.getTag();
        }

        final Friend friend = this.fragment.searchResults.get(position);

        // Names are read as HTML, so markup and entities are rendered. For example, "&amp;" shows
        // as "&".
        holder.fullName.setText(Html.fromHtml(friend.getFullName()));

        // Users with a positive ID have the phone hidden. If the ID is not positive and the phone
        // is null, the phone view is hidden as well.
        if (friend.getUserID() > 0) {
            holder.phone.setVisibility(View.GONE);
        } else if (friend.getPhone() != null) {
            holder.phone.setVisibility(View.VISIBLE);
            holder.phone.setText(PhoneUtils.formatPhoneWithPrefix(friend.getPhone(), false));
        } else {
            holder.phone.setVisibility(View.GONE);
        }

        // The checkbox is set from selectedFriends on every bind, so a recycled row never keeps
        // another friend's state.
        if (fragment.selectedFriends.contains(friend)) {
            holder.selectedCheckBox.setChecked(true);
        } else {
            holder.selectedCheckBox.setChecked(false);
        }

        // Odd positions get the shaded colour and even ones white: position 3 gives 3 % 2 = 1, so
        // that row is shaded.
        if (position % 2 > 0) {
            rowView.setBackgroundColor(fragment.getResources().getColor(R.color.place_profile_share_bg));
        } else {
            rowView.setBackgroundColor(fragment.getResources().getColor(R.color.white));
        }

        // The default avatar is set before the Picasso load starts. RGB_565 halves bitmap memory
        // compared with ARGB_8888 and drops alpha.
        holder.avatar.setImageResource(R.drawable.useravatar_home);

        Picasso.with(fragment.getActivity())
                .load(ImageUrls.getThumbUrl(friend.getImageID()))
                .placeholder(R.drawable.useravatar_home)
                .config(Bitmap.Config.RGB_565)
                .into(holder.avatar);

        // INVISIBLE keeps the mark's space, so rows with and without the mark line up.
        if (friend.getUserID() > 0) {
            holder.zakaMark.setVisibility(View.VISIBLE);
        } else {
            holder.zakaMark.setVisibility(View.INVISIBLE);
        }

        // A new listener on each bind ties the click to this position's current friend, not the
        // friend the row showed before.
        rowView.setOnClickListener(new FriendClickListener(this, friend));
        return rowView;
    }
}
