/*
 * Feeds the fragment's photos list to the grid. It reads that field on every call, so a swapped
 * list shows after notifyDataSetChanged. Each cell loads its image through Picasso and binds tap
 * and delete listeners to that cell's image.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.model.Image;

import com.squareup.picasso.Picasso;

class PhotosAdapter extends BaseAdapter {

	final EditProfilePhotosFragment fragment;

	PhotosAdapter(EditProfilePhotosFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.photos == null ? 0 : fragment.photos.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.photos == null ? null : fragment.photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids change whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		PhotoViewHolder holder = null;
		// A recycled cell already carries its holder in the tag, so findViewById runs only for new
		// cells.
		if (view == null) {
			view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.edit_profile_photo, container, false);
			holder = new PhotoViewHolder();
			holder.photoView = (ImageView) view.findViewById(R.id.profile_photo);
			holder.deleteView = view.findViewById(R.id.profile_photo_delete);
			view.setTag(holder);
		} else {
			holder = (PhotoViewHolder) view.getTag();
		}

		Image image = fragment.photos.get(position);
		// A null entry loads image id 0 and hands null to its listeners, which setAsAvatar and
		// deletePhoto turn into alerts.
		int imageId = image != null ? image.getImageID() : 0;
		Picasso.with(fragment.getActivity()).load(ImageUrls.getImageUrl(imageId)).placeholder(R.drawable.edit_profile_photo_placeholder).config(Bitmap.Config.RGB_565).into(holder.photoView);

		// Listeners are replaced on every bind because a recycled cell may have shown another
		// image.
		holder.photoView.setOnClickListener(new PhotoClickListener(this, image));
		holder.deleteView.setOnClickListener(new PhotoDeleteClickListener(this, image));

		return view;
	}
}
