/*
 * Expandable list view with floating group headers that catches any Exception thrown while it lays
 * out its children.
 */
package com.valnevex.zaka.view.container;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;

/**
 * Custom expandable list view to catch exeptions
 */
public class CustomFloatingGroupExpandableListView extends FloatingGroupExpandableListView {

	public CustomFloatingGroupExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomFloatingGroupExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomFloatingGroupExpandableListView(Context context) {
		super(context);
	}
	
	/**
	 * Any Exception from the superclass layout pass is caught and logged under the tag "Zaka"
	 * instead of being rethrown; Errors are not caught.
	 */
	@Override
	protected void layoutChildren() {
		try {
		    super.layoutChildren();
		} catch(Exception e) {
		    Log.e("Zaka", "This is not realy dangerous problem");
		}
	}
}
