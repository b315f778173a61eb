/*
 * Drives a dropdown menu built from two views: a toggle view that fades in and out, and a
 * container that slides down from above its own height. Rows are added with a one-pixel separator
 * before every item except the first, so item i is child 2i and the separator after it is child
 * 2i+1. Tapping the toggle view closes the menu, and open and close run 280 ms animations and set
 * the open flag.
 */
package com.valnevex.zaka.view.container;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.utils.DeviceUtils2;

import java.util.ArrayList;
import java.util.List;

public class DropdownMenu
{
	View			toggleView;
	LinearLayout	menuContainer;

	private List<DropdownMenuItem> items;
	private boolean open;
	
	public DropdownMenu(View view)
	{
		this.toggleView = view.findViewById(R.id.menu_dropdown);
		this.menuContainer = (LinearLayout)view.findViewById(R.id.menu_dropdown_container);
		
		// Both views are required, so a layout missing either id fails here instead of later.
		if( this.toggleView == null || this.menuContainer == null )
			throw new IllegalArgumentException("Drop menu does not have valid layout elements");
		
		this.open = false;
		this.toggleView.setVisibility(View.GONE);
		this.toggleView.setOnClickListener(new DropdownToggleListener(this));
	}
	
	final void showMenu()
	{	
		// Places the container one height above its resting position so that it slides down to y =
		// 0, while the toggle view fades from the alpha 0 set by open up to 1.
		this.menuContainer.setY(-this.menuContainer.getHeight());
		ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(this.toggleView, "alpha", 1);
		ObjectAnimator yAnimation = ObjectAnimator.ofFloat(this.menuContainer, "y", 0);
		AnimatorSet animationSet = new AnimatorSet();
		animationSet.playTogether(alphaAnimation, yAnimation);
		animationSet.setDuration(280);
		animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
		animationSet.start();
		
		// This is set when the animation starts, not when it ends, so isOpen reports true during
		// the slide.
		this.open = true;
	}
	
	public void showItem(int index)
	{
		// The index is an item position, not a child position; for example, item 2 is child 4 and
		// its trailing separator is child 5. The last item has no trailing separator, hence the
		// child count check.
		if( this.menuContainer != null && index >= 0 && index < items.size() )
		{
			this.menuContainer.getChildAt(index*2).setVisibility(View.VISIBLE);
			if( index*2 + 1 < this.menuContainer.getChildCount() )
				this.menuContainer.getChildAt(index*2 + 1).setVisibility(View.VISIBLE);			
		}
	}

	public void addItem(DropdownMenuItem item)
	{
		if( items == null )
			items = new ArrayList<DropdownMenuItem>();
		
		// A separator goes before every item except the first, which keeps each item at child
		// index 2i.
		if( items.size() > 0 )
		{
			View separator = new View(this.menuContainer.getContext());
			separator.setBackgroundColor(0xffd8d8d8);
			LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
			separatorParams.setMargins(DeviceUtils2.dpToPx(this.menuContainer.getContext(), 12f), 0, DeviceUtils2.dpToPx(this.menuContainer.getContext(), 12f), 0);
			this.menuContainer.addView(separator, separatorParams);
		}
		
		items.add(item);
		
		// inflate layout
		View menuItem = LayoutInflater.from(toggleView.getContext()).inflate(R.layout.menu_dropdown_item, this.menuContainer, false);
		
		// bind icon
		ImageView iconImageView = (ImageView) menuItem.findViewById(R.id.dropdown_item_icon);
		iconImageView.setImageResource(item.iconRes);
		
		// bind text
		TextView nameTextView = (TextView) menuItem.findViewById(R.id.dropdown_item_text);
		nameTextView.setText(item.text);
		nameTextView.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));

		// handle click
		menuItem.setOnClickListener(item.onClick);
		this.menuContainer.addView(menuItem, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public boolean isOpen()
	{
		return this.open;
	}
	
	public void open()
	{
		if( this.toggleView == null || this.menuContainer == null )
			return;
		
		this.toggleView.setVisibility(View.VISIBLE);
		// Setting alpha to 0 before the fade-in keeps the toggle view from appearing at full
		// opacity.
		this.toggleView.setAlpha(0);
		
		// wait for the first layout when the container has no height yet
		if( this.menuContainer.getHeight() <= 0 )
			this.menuContainer.getViewTreeObserver().addOnGlobalLayoutListener(new DropdownLayoutListener(this));	
		else
			showMenu();
	}

	public void hideItem(int index)
	{
		if( this.menuContainer != null && index >= 0 && index < items.size() )
		{
			// Mirrors showItem by hiding the item and its trailing separator.
			this.menuContainer.getChildAt(index*2).setVisibility(View.GONE);
			if( index*2 + 1 < this.menuContainer.getChildCount() )
				this.menuContainer.getChildAt(index*2 + 1).setVisibility(View.GONE);
		}
	}

	public void close()
	{
		if( this.toggleView == null || this.menuContainer == null )
			return;
		
		this.toggleView.setVisibility(View.VISIBLE);
		// Resets both views to the fully open state so that the close animation starts from that
		// position.
		this.toggleView.setAlpha(1);
		this.menuContainer.setY(0);
		
		ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(this.toggleView, "alpha", 0);
		// The listener is attached only to the fade, and both animations share one duration, so
		// they end together.
		alphaAnimation.addListener(new DropdownCloseListener(this));
		// Slides the container up by its own height, back to where showMenu starts it.
		ObjectAnimator yAnimation = ObjectAnimator.ofFloat(this.menuContainer, "y", -this.menuContainer.getHeight());
		
		AnimatorSet animationSet = new AnimatorSet();
		animationSet.playTogether(alphaAnimation, yAnimation);
		animationSet.setDuration(280);
		animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
		animationSet.start();
		
		this.open = false;
	}

	public int getItemCount()
	{
		return this.items == null ? 0 : this.items.size();
	}

}
