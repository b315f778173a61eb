/*
 * Layout for a recommendation row: an avatar loaded from a URL and a text whose background colour
 * is chosen by a type index. The child views are bound in onFinishInflate, so setContent works
 * only after the view has been inflated from XML.
 */
package com.valnevex.zaka.view.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;

public class IHLTextRecommendView extends RelativeLayout {
	
	protected ImageView avatarView;
	protected TextView textView;
	protected Context context;

	public IHLTextRecommendView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.context = context;
	}

	public IHLTextRecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
	}

	public IHLTextRecommendView(Context context) {
		super(context);
		
		this.context = context;
	}

	protected void bindViews() {
		this.avatarView = (ImageView)findViewById(R.id.recommend_place_avatar);
		this.textView = (TextView)findViewById(R.id.recommend_text);
	}
	
	/**
	 * type indexes backgroundColors, so only 0 to 3 are valid and 4 throws
	 * ArrayIndexOutOfBoundsException; Picasso loads icon_url into avatarView asynchronously.
	 */
	public void setContent(int type, String text, String icon_url) {
		
		Picasso.with(context).load(icon_url).into(avatarView);
		
		textView.setText(text);
		textView.setBackgroundColor(backgroundColors[type]);
	}
	
	/**
	 * Shared by all instances; the position in the array is the type value setContent accepts.
	 */
	private static int [] backgroundColors = { 0xFFFF6E4A, 0xFF70CAE7, 0xFF5BCF68, 0xFF999999 };
	
	@Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        bindViews();
    }
}
