/*
 * Lists place search results in a ListView, showing avatar, name, deal icon, category names and
 * distance from a given location for each place. Tapping a row calls openPlace. It tries the local
 * database first and otherwise asks the server through MerchantLookupCallback or
 * ImportLookupCallback, which open the profile on the UI thread. openPlace posts an EditEvent when
 * it starts, and every path, whether success or failure, later posts a ResumeEvent. The context
 * must be a HomeActivity, because both the binding and opening code cast it.
 */
package com.valnevex.zaka.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.holder.VendorViewHolder;
import com.valnevex.zaka.api.CustomerApi;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.EditEvent;
import com.valnevex.zaka.event.ResumeEvent;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Categories;
import com.valnevex.zaka.model.PlaceList;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;
import com.valnevex.zaka.utils.DeviceUtils2;
import com.valnevex.zaka.utils.ScreenUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PlaceSearchAdapter extends BaseAdapter {

	private static String TAG = PlaceSearchAdapter.class.getName();
	/**
	 * Package-private, so the lookup callbacks and runnables can cast it to Activity or
	 * HomeActivity.
	 */
	Context context;
	List<PlaceList> places;
	/**
	 * Reference point for the distance shown on each row.
	 */
	private LatLng location;

	public PlaceSearchAdapter(Context context, List<PlaceList> places, LatLng location) {
		super();
		this.context = context;
		this.places = places;
		this.location = location;
	}

	final void openPlace(PlaceList place) {
		EventBus.getDefault().post(new EditEvent());
		// The MerchantID is used when positive, otherwise the ImportID. For example, MerchantID 0
		// and ImportID 57 give id 57 and isMerchant false.
		final int id = place.getMerchantID() > 0
				? place.getMerchantID()
				: place.getImportID();
		final boolean isMerchant = place.getMerchantID() > 0;

		// look the place up locally first, then fall back to the server
		BaseMerchant local = place.getMerchantID() > 0
				? AppDatabase.DB.getMerchantById(id)
				: place.getImportID() > 0
				? AppDatabase.DB.getNonMerchantByImportId(id)
				: AppDatabase.DB.getNonMerchantByGpid(place.getGpid());
		// A local hit opens the profile at once and posts the ResumeEvent itself, since no
		// callback will do so.
		if (local != null) {
			EventBus.getDefault().post(new ResumeEvent());
			((HomeActivity) context).showFragment(PlaceProfileFragment.newInstance(local));
		} else {
			// With no positive ID, the server lookup falls back to the Google place ID, and its
			// reply goes to ImportLookupCallback.
			if (id > 0) {
				CustomerApi.getProfile((long) id, isMerchant, new MerchantLookupCallback(this, isMerchant));
			} else {
				CustomerApi.getProfileByGpid(place.getGpid(), new ImportLookupCallback(this));
			}
		}
	}

	/**
	 * Fills a recycled holder completely on each call, so no field keeps data from the place it
	 * showed before.
	 */
	private void bindPlace(PlaceList place, VendorViewHolder holder) {
		holder.setActivity((Activity) context);
		// Only places with a MerchantID have a profile image URL, scaled to 32 density-independent
		// pixels and center-cropped.
		if (place.getMerchantID() > 0) {
			Picasso.with(context)
					.load(ImageUrls.getProfileUrl(place.getMerchantID()))
					.placeholder(R.drawable.placeavatar_home)
					.resize(ScreenUtils.scaleForDensity(32), ScreenUtils.scaleForDensity(32))
					.centerCrop()
					.config(Bitmap.Config.RGB_565)
					.into(holder.getAvatar());
		} else {
			// Cancelling matters for recycled rows. A load still pending for the row's earlier
			// merchant would otherwise replace the placeholder later.
			Picasso.with(context).cancelRequest(holder.getAvatar());
			holder.getAvatar().setImageResource(R.drawable.placeavatar_home);
		}
		holder.getMerchantName().setText(place.getName());
		// Only a value of exactly 1 shows the deal icon; any other value hides it.
		if(place.getHasDeal() == 1){
			holder.getDealIcon().setVisibility(View.VISIBLE);
		} else {
			holder.getDealIcon().setVisibility(View.GONE);
		}
		StringBuilder builder = new StringBuilder();
		if(place.getCategories() != null && !place.getCategories().isEmpty()) {
			// The categories field is a comma-separated list of IDs. Each trimmed ID is looked up
			// locally and named by its subcategory if that is present, or else by its main name.
			String[] categoryIds = place.getCategories().split(",");
			for(int i = 0; i < categoryIds.length; i++){
				Categories category = AppDatabase.DB.getCategoryByMainId(categoryIds[i].trim());
				if (category != null) {
					if(!TextUtils.isEmpty(category.subCategory)){
						builder.append(category.subCategory);
						// A separator follows every found name except the last ID's. An unknown or
						// nameless last ID therefore leaves a trailing ", ", which is removed
						// below.
						if(i < categoryIds.length - 1){
							builder.append(", ");
						}
					} else if(!TextUtils.isEmpty(category.name)){
						builder.append(category.name);
						if(i < categoryIds.length - 1){
							builder.append(", ");
						}
					}
				}
			}
		}
		// For example, with IDs "4,9" where 9 is not found, the builder holds "Food, ", and the
		// text becomes "Food".
		if(builder.toString().endsWith(", ")){
			holder.getMerchantAddress().setText(builder.toString().substring(0, builder.toString().length()-2));
		} else {
			holder.getMerchantAddress().setText(builder.toString());
		}
		// A place at exactly 0.0, 0.0 is treated as having no position. The place null check comes
		// after place has already been used above.
		if (place != null && (place.getLat().doubleValue() != 0.0 || place.getLng().doubleValue() != 0.0)) {
			holder.getVendorMilesAway().setVisibility(View.VISIBLE);
			double miles = DeviceUtils2.distanceMiles(new LatLng(place.getLat().doubleValue(), place.getLng().doubleValue()), location);
			// whole miles above 100, formatted value below
			holder.getVendorMilesAway().setText(String.format("%s %s",
					miles > 100 ? (int) miles : DeviceUtils2.formatTwoDecimals(miles),
					miles > 0 && miles != 1.0 ? "Miles" : "Mile"
			));
		} else {
			// INVISIBLE keeps the label's space in the layout, so rows with and without a distance
			// line up.
			holder.getVendorMilesAway().setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public int getCount() {
		return places == null ? 0 : places.size();
	}

	@Override
	public Object getItem(int position) {
		return places == null ? null : places.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VendorViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.place_search_map_popup_group_item, parent, false);
			holder = new VendorViewHolder(convertView);
			holder.getMerchantName().setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf"));
			holder.getMerchantAddress().setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));
			holder.getVendorMilesAway().setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf"));
			convertView.setTag(holder);
		} else {
			holder = (VendorViewHolder) convertView.getTag();
		}
		// Binding runs before the click listener is set, and both use the current position.
		bindPlace(places.get(position), holder);
		convertView.setOnClickListener(new PlaceItemClickListener(this, position));
		return convertView;
	}
}
