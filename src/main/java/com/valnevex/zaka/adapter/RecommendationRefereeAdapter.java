/*
 * Shows the people a recommendation was sent to in a RecyclerView. userIds, names and phones are
 * parallel lists that share one index, and the row count follows userIds. The constructor reads
 * the phones from the Referral stored under recId. bindReferee shows each row in one of three
 * ways: the session user, a known user with a profile photo, or a referee without an account shown
 * by SMS number. Each index lookup goes through a helper that returns a fallback value when the
 * index is out of range.
 */
package com.valnevex.zaka.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Referral;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.utils.ScreenUtils;

import java.util.List;

public class RecommendationRefereeAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Name for the user ID at the same index. It can be shorter than userIds while names are still
     * loading.
     */
    private List<String> names;
    private List<String> phones;
    /**
     * Drives getItemCount. An entry of 0 or less means the referee has no account.
     */
    private List<Integer> userIds;

    public RecommendationRefereeAdapter(Context context, List<Integer> userIds, List<String> names, int recId) {
        this.context = context;
        this.userIds = userIds;
        this.names = names;

        // With no stored referral, phones stays null and every account-less row shows "SMS
        // Number".
        Referral rec = AppDatabase.DB.getReferralById(recId);
        if (rec != null)
            this.phones = rec.getRefereePhone();
    }

    /**
     * Returns "Loading..." when the list is null or empty, or the index is out of range.
     */
    private String nameAt(int index) {
        if (this.names != null
                && !this.names.isEmpty()
                && index >= 0
                && index < this.names.size()) {
            return this.names.get(index);
        } else {
            return "Loading...";
        }
    }

    /**
     * Returns "SMS Number" in the same cases as nameAt.
     */
    private String phoneAt(int index) {
        if (this.phones != null
                && !this.phones.isEmpty()
                && index >= 0
                && index < this.phones.size()) {
            return this.phones.get(index);
        } else {
            return "SMS Number";
        }      
    }

    /**
     * Returns -1 for a missing list or index, which sends bindReferee to the phone branch.
     */
    private int userIdAt(int index) {
        if (this.userIds != null
                && !this.userIds.isEmpty()
                && index >= 0
                && index < this.userIds.size()) {
            return this.userIds.get(index);
        } else {
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        // Names and phones do not affect the count; a shorter list only produces fallback text.
        return this.userIds == null ? 0 : this.userIds.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {
        RefereeViewHolder holder = (RefereeViewHolder) h;
        bindReferee(holder, i);
    }

    public void bindReferee(RefereeViewHolder holder, int index) {
        // For userIds [5, -1, 8] with session user 8: row 0 loads the profile for 5 and names[0],
        // row 1 shows phones[1], and row 2 shows the session user's own avatar and name.
        final int userId = userIdAt(index);
        if (userId == CurrentSession.CURRENT.getUser().getUserId()){
            // Uses the session's image ID and name rather than the lists, so the user's own row
            // stays correct even before names load.
            Picasso.with(context)
                    .load(ImageUrls.getThumbUrl(CurrentSession.CURRENT.getUser().getImageId()))
                    .placeholder(R.drawable.useravatar_home)
                    .resize(ScreenUtils.scaleForDensity(36), ScreenUtils.scaleForDensity(36))
                    .centerCrop()
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.avatar);
            holder.name.setText(CurrentSession.CURRENT.getUser().getName());
        } else {
            // Positive IDs are treated as accounts. The avatar is sized to the 36 passed through
            // ScreenUtils.scaleForDensity and center-cropped.
            if (userId > 0){
                Picasso.with(context)
                        .load(ImageUrls.getProfileUrl(userId))
                        .placeholder(R.drawable.useravatar_home)
                        .resize(ScreenUtils.scaleForDensity(36), ScreenUtils.scaleForDensity(36))
                        .centerCrop()
                        .config(Bitmap.Config.RGB_565)
                        .into(holder.avatar);
                holder.name.setText(nameAt(index));
            } else {
                // Referees without an account are shown by their SMS number
                holder.avatar.setImageResource(R.drawable.useravatar_home);
                holder.name.setText(phoneAt(index));
            }
        }
    }

    public RefereeViewHolder createHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommendation_referee_item, parent, false);
        RefereeViewHolder holder = new RefereeViewHolder(v);
        return holder;
    }
}
