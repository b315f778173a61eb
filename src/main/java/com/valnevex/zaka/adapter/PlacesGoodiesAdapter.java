/*
 * Binds merchants into place rows that show an avatar, name, address and categories, plus an
 * expandable list of the merchant's campaigns read from AppDatabase. Expand state is stored on
 * each BaseMerchant through isExpand, so it survives view recycling and getView restores it on
 * every bind. Row taps go through ItemClickListener to openPlaceProfile. Arrow taps go through
 * ExpandArrowClickListener, which flips the flag and calls rotateArrowForward or
 * rotateArrowBackward; the arrow listeners then swap the drawable when the rotation ends.
 */
package com.valnevex.zaka.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ArrayAdapter;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.holder.PlaceViewHolder2;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Campaign;
import com.valnevex.zaka.model.Categories;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;
import com.valnevex.zaka.view.AutoHighlightImageView;

import java.util.List;

/**
 * Rows come from merchants through the overridden getCount and getItem, not from ArrayAdapter's
 * own list.
 */
public class PlacesGoodiesAdapter extends ArrayAdapter {

  private Activity activity;
  private LayoutInflater inflater;
  /**
   * May be null, which getCount reports as zero rows.
   */
  private List<BaseMerchant> merchants;
  private static String TAG = PlacesGoodiesAdapter.class.getName();

  public PlacesGoodiesAdapter(Activity activity, List<BaseMerchant> merchants) {
    super(activity, R.layout.ihl_my_places_goodies_item);
    this.activity = activity;
    this.inflater = (LayoutInflater) LayoutInflater.from(activity);
    this.merchants = merchants;
  }

  void openPlaceProfile(BaseMerchant baseMerchant) {
    // Logging needs the vendor id, so it is skipped for null, but the profile fragment is still
    // shown. The activity must be a HomeActivity for the cast below.
    if (baseMerchant != null) {
      EventService.getInstance().logEvent(activity.getString(R.string.custom_tracker_placesandgoodies_placeprofile), activity.getString(R.string.custom_tracker_click), null, null, baseMerchant.getVenderId(), activity.getString(R.string.custom_tracker_entity_type_merchant));
    }
    ((HomeActivity) activity).showFragment(PlaceProfileFragment.newInstance(baseMerchant));
  }

  void rotateArrowForward(AutoHighlightImageView arrowView) {
    // Turns the arrow from 0 to 270 degrees about its centre over 300 ms. ArrowCollapseListener
    // then clears the rotation and shows the collapsed drawable.
    RotateAnimation rotate = new RotateAnimation(0, 270, Animation.RELATIVE_TO_SELF, 0.5f,
      Animation.RELATIVE_TO_SELF, 0.5f);
    rotate.setFillAfter(true); //Keep rotated after animation
    rotate.setDuration(300); //In milliseconds
    rotate.setAnimationListener(new ArrowCollapseListener(this, arrowView));
    //Start animation
    arrowView.startAnimation(rotate);
  }

  final void rotateArrowBackward(AutoHighlightImageView arrowView) {
    // Continues from 270 to 360 degrees, so a collapse followed by an expand makes one full turn.
    // ArrowExpandListener then swaps in the expanded drawable.
    RotateAnimation rotate = new RotateAnimation(270, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    rotate.setFillAfter(true); //Keep rotated after animation
    rotate.setDuration(300); //In milliseconds
    rotate.setAnimationListener(new ArrowExpandListener(this, arrowView));
    //Start animation
    arrowView.startAnimation(rotate);
  }

  public BaseMerchant getMerchant(int position) {
    // A null list yields null. An out-of-range position still throws.
    return merchants == null ? null : merchants.get(position);
  }

  @Override
  public int getCount() {
    return merchants == null ? 0 : merchants.size();
  }

  @Override
  public Object getItem(int position) {
    return getMerchant(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    PlaceViewHolder2 holder;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.ihl_my_places_goodies_item, parent, false);
      holder = new PlaceViewHolder2(activity, convertView);
      convertView.setTag(holder);
    } else {
      holder = (PlaceViewHolder2) convertView.getTag();
    }
    // Every view state below is rewritten on each bind, because the holder may come from another
    // merchant's row.
    final BaseMerchant merchantObj = merchants.get(position);
    // Non-Merchant entries pass image id 0 to ImageUrls and hide the brand mark.
    int imageId = 0;
    if (merchantObj instanceof Merchant) {
      imageId = ((Merchant) merchantObj).getImageID();
      holder.zakaMarkIcon.setVisibility(View.VISIBLE);
    } else {
      holder.zakaMarkIcon.setVisibility(View.GONE);
    }
    Picasso.with(activity).load(ImageUrls.getThumbUrl(imageId)).placeholder(R.drawable.placeavatar_home).config(Bitmap.Config.RGB_565).into(holder.placeAvatar);

    // getFullName must not return null. An empty name shows the fixed text No Name.
    if (!merchantObj.getFullName().isEmpty()) {
      holder.placeName.setText(merchantObj.getFullName());
    } else {
      holder.placeName.setText("No Name");
    }

    holder.placeAddress.setText(merchantObj.fullFormattedAddress());

    // Each id is looked up as a string. The sub-category is preferred, and the main name is used
    // only when the sub-category is empty. Ids with no record add nothing, and a trailing ", "
    // left by an unnamed last id is trimmed below.
    StringBuilder categoryBuilder = new StringBuilder();
    if (merchantObj.getCategoryIDs() != null) {
      for (int k = 0; k < merchantObj.getCategoryIDs().length; k++) {
        Categories c = AppDatabase.DB.getCategoryByMainId("" + merchantObj.getCategoryIDs()[k]);
        if (c != null) {
          if (!TextUtils.isEmpty(c.subCategory)) {
            categoryBuilder.append(c.subCategory);
            if (k < merchantObj.getCategoryIDs().length - 1) {
              categoryBuilder.append(", ");
            }
          } else if (!TextUtils.isEmpty(c.name)) {
            categoryBuilder.append(c.name);
            if (k < merchantObj.getCategoryIDs().length - 1) {
              categoryBuilder.append(", ");
            }
          }
        }
      }
    }
    if (categoryBuilder.toString().endsWith(", ")) {
      holder.placeCategory.setText(categoryBuilder.toString().substring(0, categoryBuilder.toString().length() - 2));
    } else {
      holder.placeCategory.setText(categoryBuilder.toString());
    }

    // The last row hides its divider.
    if (position == merchants.size() - 1) {
      holder.divider.setVisibility(View.GONE);
    } else {
      holder.divider.setVisibility(View.VISIBLE);
    }
    // Campaigns are read from AppDatabase on every bind, keyed by vendor id. Their size is read
    // directly, so the result must not be null.
    List<Campaign> goodies = AppDatabase.DB.getCampaignsByMerchant(merchantObj.getVenderId());

    holder.setGoodies(goodies);
    // The arrow and the name's trailing indicator icon appear only when the merchant has at least
    // one campaign.
    if (goodies.size() > 0) {
      holder.detailsDownArrow.setVisibility(View.VISIBLE);
      holder.placeName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.places_goodies_indicator, 0);
      holder.placeName.setCompoundDrawablePadding(5);
    } else {
      holder.detailsDownArrow.setVisibility(View.GONE);
      holder.placeName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    // Restores the saved expand state by setting the final arrow drawable directly, without
    // animation.
    if (merchantObj.isExpand()) {
      holder.detailsDownArrow.setImageResource(R.drawable.ihl_expanded_arrow_map);
      holder.goodiesRecyclerView.setVisibility(View.VISIBLE);
      holder.goodiesHeader.setVisibility(View.VISIBLE);
    } else {
      holder.detailsDownArrow.setImageResource(R.drawable.ihl_collapsed_arrow_map);
      holder.goodiesRecyclerView.setVisibility(View.GONE);
      holder.goodiesHeader.setVisibility(View.GONE);
    }
    // New listeners on each bind tie clicks to the merchant shown now, since the holder is reused.
    holder.detailsDownArrow.setOnClickListener(new ExpandArrowClickListener(this, merchantObj, holder));
    convertView.setOnClickListener(new ItemClickListener(this, merchantObj));
    return convertView;
  }
}
