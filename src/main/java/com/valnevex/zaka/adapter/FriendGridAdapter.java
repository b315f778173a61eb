/*
 * Feeds a grid of friend cells. Each cell shows a square avatar, a name and location cut to fit,
 * and a status icon that shows whether the friend is already connected. Cells recycle through a
 * FriendRowHolder stored in the view tag. Tapping a cell passes its Friend to the
 * FriendSelectListener given at construction, if there is one. The status icon starts hidden and
 * appears only after setHideStatus(false), and never on the signed-in user's own cell.
 */
package com.valnevex.zaka.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.holder.FriendRowHolder;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.utils.ScreenUtils;

import java.util.List;

public class FriendGridAdapter extends BaseAdapter {

    private Activity activity;
    private List<Friend> friends;
    private LayoutInflater inflater;

    /**
     * True by default, which hides the status icon in every cell. A change takes effect only for
     * cells bound afterwards, since the setter does not refresh the grid.
     */
    private boolean hideStatus;

    /**
     * Package-private so FriendGridClickListener can read it. It may be null.
     */
    FriendSelectListener listener;

    public FriendGridAdapter(Activity activity, List<Friend> friends, FriendSelectListener listener) {
        this.friends = friends;
        this.activity = activity;
        this.hideStatus = true;
        this.listener = listener;
        this.inflater = LayoutInflater.from(activity);
    }

    public Friend getFriend(int position) {
        return friends.get(position);
    }

    public void setHideStatus(boolean hideStatus) {
        this.hideStatus = hideStatus;
    }

    @Override
    public int getCount() {
        // A null list counts as an empty grid.
        return friends == null ? 0 : friends.size();
    }

    @Override
    public Object getItem(int i) {
        return getFriend(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View rowView, ViewGroup viewGroup) {
        FriendRowHolder viewHolder;

        if (rowView == null) {
            rowView = inflater.inflate(R.layout.friend_grid_item, viewGroup, false);
            viewHolder = new FriendRowHolder(rowView);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (FriendRowHolder) rowView.getTag();
        }

        // Re binding data
        Friend currentFriend = getFriend(position);
        // The avatar is resized to scaleForDensity(90) on both sides and center-cropped, so every
        // cell's image is square.
        Picasso.with(activity)
                .load(ImageUrls.getThumbUrl(currentFriend.getImageID()))
                .placeholder(R.drawable.useravatar_home)
                .resize(ScreenUtils.scaleForDensity(90), ScreenUtils.scaleForDensity(90))
                .centerCrop()
                .config(Bitmap.Config.RGB_565)
                .into(viewHolder.getAvatar());


        String fullName = currentFriend.getFullName();
        if (fullName == null)
            viewHolder.getName().setText("");
        else {
            // Names longer than 24 characters keep the first 23 and add "...". A 30-character name
            // shows 23 characters plus the dots; a 24-character name is shown whole.
            if (fullName.length() > 24) {
                String tempName = fullName.substring(0, 23) + "...";
                viewHolder.getName().setText(tempName);
            } else {
                viewHolder.getName().setText(fullName);
            }
        }

        // Applies the same 24-character limit to the location, so a long location is cut to 23
        // characters plus "...".
        String location = currentFriend.getLocation();
        if (location == null)
            viewHolder.getAddress().setText("");
        else {
            if (location.length() > 24) {
                String tempAddress = location.substring(0, 23) + "...";
                viewHolder.getAddress().setText(tempAddress);
            } else {
                viewHolder.getAddress().setText(location);
            }
        }
        // Visibility is set from hideStatus first; the branch below may still hide the icon on the
        // user's own cell.
        viewHolder.getFofCheck().setVisibility(hideStatus ? View.GONE : View.VISIBLE);
        // For any cell other than the signed-in user's, the icon shows a confirmed mark for an
        // existing friend and an add mark otherwise.
        if (CurrentSession.CURRENT.getUser().getUserId() != currentFriend.getUserID()) {
            viewHolder.getFofCheck().setImageResource(currentFriend.isFriendExist() ? R.drawable.ic_confirmed : R.drawable.ic_add_friend);
        } else {
            viewHolder.getFofCheck().setVisibility(View.GONE);
        }
        // A new listener on each bind carries this cell's current friend into the click.
        rowView.setOnClickListener(new FriendGridClickListener(this, currentFriend));
        return rowView;
    }
}
