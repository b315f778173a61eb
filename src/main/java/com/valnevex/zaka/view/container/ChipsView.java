/*
 * Renders a list of IdName entries as tappable chips, each with an avatar and a name. The first
 * MAX_VISIBLE_CHIPS chips go into the main row, and the rest are packed into extra horizontal rows
 * of the same size inside a separate container that is shown only when there is overflow. Each
 * chip gets a ChipClickListener that reads this view's mode at tap time, so setMode also affects
 * chips already on screen.
 */
package com.valnevex.zaka.view.container;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.model.IdName;
import com.valnevex.zaka.utils.DeviceUtils2;
import com.valnevex.zaka.utils.ScreenUtils;

import java.util.List;

public class ChipsView
{
	public static String TAG = ChipsView.class.getSimpleName();

	/**
	 * This is public and mutable, so changing it alters both how many chips fit in the main row
	 * and how many go into each overflow row.
	 */
	public static int MAX_VISIBLE_CHIPS = 2;
	View			view;
	ChipsMode		mode;

	private LinearLayout chipsContainer;
	private LinearLayout moreContainer;
	
	public ChipsView(View view) {
		this.view = view;
        
		chipsContainer = (LinearLayout) view.findViewById(R.id.chips);
        moreContainer = (LinearLayout) view.findViewById(R.id.chips_more);
        // Compose is the default, so taps post events until setMode(ChipsMode.View) is called.
        mode = ChipsMode.Compose;
	}
	
	private View createChipView(IdName i) {
		// inflate layout
		View chip = LayoutInflater.from(view.getContext()).inflate(R.layout.item_chips_backgroud_message, null);
		
		// bind avatar
		ImageView avatar = (ImageView) chip.findViewById(R.id.chips_avatar);
		Picasso.with(view.getContext())
			.load(ImageUrls.getThumbUrl(i.getImageId()))
			.placeholder(i.getType() == IdName.Type.Friend ? R.drawable.useravatar_home : R.drawable.placeavatar_home)
			.resize(ScreenUtils.scaleForDensity(32),ScreenUtils.scaleForDensity(32))
			.centerCrop()
			.config(Bitmap.Config.RGB_565) 
			.into(avatar);
		
		// bind name
		TextView name = (TextView) chip.findViewById(R.id.chips_name);
		name.setText(i.getName());

		// handle click
		chip.setOnClickListener(new ChipClickListener(this, i));
		
		return chip;
	}

	public void clear()
	{
		chipsContainer.removeAllViews();
		moreContainer.removeAllViews();
	}

	public void setMode(ChipsMode mode)
	{
		this.mode = mode;
	}
	
	public void setChips(List<IdName> chips)
	{
		// Old chips are removed first, so a null list leaves the view empty rather than stale.
		clear();
		if(chips == null)
			return;
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(DeviceUtils2.dpToPx(view.getContext(), 2f), 0, 0, 0);

		LinearLayout moreLayout = null;
		int moreCount = 0;
		for(int i = 0; i < chips.size(); i++ ) {
			IdName chip = chips.get(i);
			
			if (i < MAX_VISIBLE_CHIPS) {
				this.moreContainer.setVisibility(View.GONE);
				chipsContainer.addView(createChipView(chip), layoutParams);
			} else {
				this.moreContainer.setVisibility(View.VISIBLE);

				// Starts a new overflow row; the first chip of a row gets no left margin, so the
				// rows line up.
				if (moreCount == 0 && moreLayout == null) {
					moreLayout = new LinearLayout(view.getContext());
					moreLayout.setOrientation(LinearLayout.HORIZONTAL);
					moreLayout.addView(createChipView(chip));
				} else {
					moreLayout.addView(createChipView(chip), layoutParams);
				}
				
				moreCount++;
				// A row is flushed when it is full or when the last chip is reached. For example,
				// with 5 chips and a limit of 2, chips 0–1 go in the main row, chips 2–3 form one
				// overflow row and chip 4 forms a second.
				if (moreCount == MAX_VISIBLE_CHIPS || i == chips.size() - 1) {
					LinearLayout.LayoutParams moreLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					moreLayoutParams.setMargins(0, DeviceUtils2.dpToPx(view.getContext(), 10f), 0, 0);
					moreContainer.addView(moreLayout, moreLayoutParams);
					moreLayout = null;
					moreCount = 0;
				}
			}
		}
	}
}
