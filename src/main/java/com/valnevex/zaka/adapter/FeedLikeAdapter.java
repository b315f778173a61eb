/*
 * Feeds a ListView with like entries, one row each, showing the liker's thumbnail, name, and when
 * the like was made. Rows are inflated once and then reused through the view tag. The fonts are
 * applied only when a row is first inflated. The list is held by reference, so callers change what
 * is shown by changing that list and notifying the adapter.
 */
package com.valnevex.zaka.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.model.FeedLike;
import com.valnevex.zaka.sync.TypefaceCache;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FeedLikeAdapter extends BaseAdapter {

	private static String TAG = FeedLikeAdapter.class.getName();
	/**
	 * Both formats use the device locale and are shared by every adapter instance, since they are
	 * static.
	 */
	private static final DateFormat dateFormat = new SimpleDateFormat("M.d.y", Locale.getDefault());
	/**
	 * Produces an hour without padding, two-digit minutes and the AM/PM marker, with no space
	 * between them.
	 */
	private static final DateFormat timeFormat = new SimpleDateFormat("h:mmaa", Locale.getDefault());
	private final List<FeedLike> likes;
	private final Activity activity;
	
	public FeedLikeAdapter(Activity activity, List<FeedLike> objects) {
		this.activity = activity;
		this.likes = objects;
	}
	
	private static String formatTime(long time){
		return timeFormat.format(new Date(time));
	}
	
	private static String formatDate(long time){
		return dateFormat.format(new Date(time));
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView asks for no rows.
		return likes == null ? 0 : likes.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions run from zero to getCount() minus one; a null list yields null here instead of
		// throwing.
		return likes == null ? null : likes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedLikeViewHolder holder;
		// A null convertView means there is no row to recycle, so a new row is inflated and its
		// views are cached in a holder stored as the tag.
		if(convertView == null){
			convertView = activity.getLayoutInflater().inflate(R.layout.feed_like_item, parent, false);
			holder = new FeedLikeViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.feed_like_commenter_avatar);
			holder.nameView = (TextView) convertView.findViewById(R.id.feed_like_commenter_name);
			holder.dateView = (TextView) convertView.findViewById(R.id.feed_like_date);
			// Typefaces are set only on first inflation; recycled rows keep them, so the bind code
			// below does not need to set them again.
			holder.nameView.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf"));
			holder.dateView.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
			convertView.setTag(holder);
		} else {
			holder = (FeedLikeViewHolder) convertView.getTag();
		}
		
		final FeedLike like = likes.get(position);
		if(like != null){
			// The RGB_565 config halves bitmap memory compared with ARGB_8888, because it drops
			// alpha. The placeholder shows while the thumbnail loads.
			Picasso.with(activity).load(ImageUrls.getThumbUrl(like.commenterImageID))
	                .placeholder(R.drawable.useravatar_home)
	                .config(Bitmap.Config.RGB_565)
	                .into(holder.avatar);
			
			holder.nameView.setText(like.commenterName);
			// The text reads as the time, then a comma, then the date, both taken from the same
			// creation timestamp.
			holder.dateView.setText(String.format("%s, %s", formatTime(like.getCreatedAt().getTime()), formatDate(like.getCreatedAt().getTime())));
		}
		return convertView;
	}

}
