package com.valnevex.zaka.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A "read more" text: while collapsed it shows the first lines, ending in an ellipsis; a tap
 * expands or collapses it. With a content click listener set, a tap goes to that listener instead
 * (lists open the full item).
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {

	private static final int COLLAPSED_LINES = 3;

	private boolean collapsed = true;
	private View.OnClickListener contentClickListener;

	public ExpandableTextView(Context context) {
		this(context, null);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnClickListener(this);
		applyState();
	}

	/** Sets the text and whether it starts collapsed. */
	public void setExpandableText(String text, boolean collapsed) {
		this.collapsed = collapsed;
		setText(text);
		applyState();
	}

	public void setOnContentClickListener(View.OnClickListener listener) {
		contentClickListener = listener;
	}

	public boolean isCollapsed() {
		return collapsed;
	}

	@Override
	public void onClick(View v) {
		if (contentClickListener != null) {
			contentClickListener.onClick(v);
		} else {
			collapsed = !collapsed;
			applyState();
		}
	}

	private void applyState() {
		setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
		setEllipsize(collapsed ? TextUtils.TruncateAt.END : null);
	}
}
