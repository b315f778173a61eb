/*
 * Shows recent places as RecyclerView items with a profile image, the place name and a line of
 * category names. The category line is built from a comma-separated id string looked up in
 * AppDatabase. onCreateViewHolder and onBindViewHolder forward to createPlaceHolder and bindPlace.
 * A null places list gives zero items, and a null entry gets image id 0 and an empty category
 * line.
 */
package com.valnevex.zaka.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Categories;
import com.valnevex.zaka.model.RecentPlace;

import java.util.List;

public class RecentPlacesAdapter extends RecyclerView.Adapter {
  private Context context;
  private List<RecentPlace> places;

  public RecentPlacesAdapter(Context context, List<RecentPlace> places) {
    this.context = context;
    this.places = places;
  }

  @Override
  public int getItemCount() {
    return places == null ? 0 : places.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    return createPlaceHolder(viewGroup, i);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    bindPlace((PlaceViewHolder) viewHolder, i);
  }

  public void bindPlace(PlaceViewHolder holder, int position) {
    RecentPlace place = places.get(position);
    int imageId = (place != null ? place.getProfileImageID() : 0);
    // Loads the profile image URL, not the thumbnail URL.
    Picasso.with(context).load(ImageUrls.getProfileUrl(imageId)).placeholder(R.drawable.placeavatar_home).config(Bitmap.Config.RGB_565).into(holder.avatar);

    if (place != null) {
      if (!TextUtils.isEmpty(place.getName())) {
        holder.title.setText(place.getName());
      }
    }

    StringBuilder categoryBuilder = new StringBuilder();
    if (place != null && place.getCategories() != null && !place.getCategories().isEmpty()) {
      // Ids are split on commas and trimmed, so "12, 5" looks up "12" and "5". Ids without a
      // record are skipped.
      String[] categories = place.getCategories().split(",");
      for (int k = 0; k < categories.length; k++) {
        Categories c = AppDatabase.DB.getCategoryByMainId(categories[k].trim());
        if (c != null) {
          // The sub-category is preferred, with the main name as fallback. A trailing ", " left
          // when the last id has no name is trimmed below.
          if (!TextUtils.isEmpty(c.subCategory)) {
            categoryBuilder.append(c.subCategory);
            if (k < categories.length - 1) {
              categoryBuilder.append(", ");
            }
          } else if (!TextUtils.isEmpty(c.name)) {
            categoryBuilder.append(c.name);
            if (k < categories.length - 1) {
              categoryBuilder.append(", ");
            }
          }
        }
      }
    }
    if (categoryBuilder.toString().endsWith(", ")) {
      // Category names are shown in the holder's address view.
      holder.address.setText(categoryBuilder.toString().substring(0, categoryBuilder.toString().length() - 2));
    } else {
      holder.address.setText(categoryBuilder.toString());
    }
  }

  public PlaceViewHolder createPlaceHolder(ViewGroup parent, int position) {
    View placeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_recent_place_item, parent, false);
    return new PlaceViewHolder(placeView);
  }
}
