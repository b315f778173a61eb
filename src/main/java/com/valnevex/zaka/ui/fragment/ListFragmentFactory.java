package com.valnevex.zaka.ui.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tutorial tooltip: a bubble of text with an arrow pointing at an anchor view. It is added to a
 * container of the screen and placed next to the anchor: arrow side 0 puts the bubble above the
 * anchor (arrow pointing down), 1 below it (arrow pointing up); offset moves it that many pixels
 * further away. A dismissible tooltip closes when tapped; otherwise its owner calls dismiss().
 */
public class ListFragmentFactory extends Fragment {

	private View anchor;
	private CharSequence text;
	private int arrowSide;
	private int offset;
	private boolean dismissible;

	public static ListFragmentFactory newInstance(View anchor, CharSequence text, int arrowSide, int offset) {
		ListFragmentFactory fragment = new ListFragmentFactory();
		fragment.anchor = anchor;
		fragment.text = text;
		fragment.arrowSide = arrowSide;
		fragment.offset = offset;
		return fragment;
	}

	public static ListFragmentFactory create(View anchor, String text, int arrowSide, int offset) {
		return newInstance(anchor, text, arrowSide, offset);
	}

	public ListFragmentFactory setDismissible(boolean dismissible) {
		this.dismissible = dismissible;
		return this;
	}

	public void dismiss() {
		if (isAdded()) {
			getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		final LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		TextView bubble = new TextView(getActivity());
		bubble.setText(text);
		bubble.setTextColor(Color.WHITE);
		bubble.setBackgroundColor(0xEE1565C0);
		bubble.setPadding(padding, padding, padding, padding);
		bubble.setMaxWidth((int) (260 * getResources().getDisplayMetrics().density));

		TextView arrow = new TextView(getActivity());
		arrow.setText(arrowSide == 0 ? "\u25BC" : "\u25B2");
		arrow.setTextColor(0xEE1565C0);

		if (arrowSide == 0) {
			root.addView(bubble);
			root.addView(arrow);
		} else {
			root.addView(arrow);
			root.addView(bubble);
		}
		if (dismissible) {
			root.setOnClickListener(new DialogDismissClickListener(this));
		}
		root.post(new Runnable() {
			@Override
			public void run() {
				placeNextToAnchor(root, container);
			}
		});
		return root;
	}

	// Centres the bubble horizontally on the anchor (kept inside the container) and puts it above
	// or below the anchor.
	private void placeNextToAnchor(View root, View container) {
		if (anchor == null || container == null) return;
		int[] anchorPos = new int[2];
		int[] containerPos = new int[2];
		anchor.getLocationOnScreen(anchorPos);
		container.getLocationOnScreen(containerPos);
		float x = anchorPos[0] - containerPos[0] + anchor.getWidth() / 2f - root.getWidth() / 2f;
		x = Math.max(0, Math.min(x, container.getWidth() - root.getWidth()));
		float y = arrowSide == 0
				? anchorPos[1] - containerPos[1] - root.getHeight() - offset
				: anchorPos[1] - containerPos[1] + anchor.getHeight() + offset;
		root.setX(x);
		root.setY(y);
	}
}
