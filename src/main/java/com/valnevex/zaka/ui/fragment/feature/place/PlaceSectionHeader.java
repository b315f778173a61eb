/*
 * Base header view for place sections, showing an icon, a title, an optional view-all button and a
 * count badge. After inflation it looks up its children and fills them through overridable hooks
 * for icon, title and view-all visibility. Taps on the badge and on the view-all button both go to
 * onHeaderClick, which subclasses override. setViewAllCount shows the badge only for positive
 * counts.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.view.StyleTextView;

public class PlaceSectionHeader extends LinearLayout {

    /**
     * Kept from whichever constructor ran.
     */
    protected Context context;
    protected ImageView headerIcon;
    protected TextView headerTitle;
    protected StyleTextView viewAllButton;
    protected View numberContainer;
    protected StyleTextView numberText;

    public PlaceSectionHeader(Context context) {
        super(context);
        this.context = context;
    }

    public PlaceSectionHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PlaceSectionHeader(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * The layout must hold children with all five ids. A missing one leaves a null field, which
     * fails when its listener or content is set below.
     */
    protected void initViews() {
        headerIcon = (ImageView) findViewById(R.id.header_icon);
        headerTitle = (TextView) findViewById(R.id.header_title);
        viewAllButton = (StyleTextView) findViewById(R.id.header_view_all_button);
        numberContainer = findViewById(R.id.header_number_container);
        numberText = (StyleTextView) findViewById(R.id.header_number);

        numberContainer.setOnClickListener(new SectionHeaderClickListener(this));

        // A subclass changes the icon, the title and the button visibility by overriding these
        // three hooks, which are read only here.
        headerIcon.setImageResource(getHeaderIcon());
        headerTitle.setText(getHeaderTitle());
        viewAllButton.setVisibility(showViewAll() ? View.VISIBLE : View.GONE);
        viewAllButton.setOnClickListener(new ViewAllClickListener(this));
    }

    protected boolean showViewAll() {
        return true;
    }

    /**
     * Does nothing by default, so badge and view-all taps are ignored unless a subclass overrides
     * it.
     */
    protected void onHeaderClick() {

    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    protected int getHeaderIcon() {
        return R.drawable.ihl_photo_post;
    }

    protected int getHeaderTitle() {
        return R.string.place_photo;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation finishes, so the lookups cannot run in the
        // constructors. A header created in code rather than inflated never reaches initViews.
        initViews();
    }

    /**
     * The parameter shadows the numberText field, hence this.numberText for the view.
     */
    protected void setViewAllCount(int numberText) {
        // Zero or a negative count hides the badge; for example, 0 hides it and 5 shows 5.
        if (numberText > 0) {
            //show number text
            numberContainer.setVisibility(View.VISIBLE);
            this.numberText.setText(String.valueOf(numberText));
        } else {
            //hide number text
            numberContainer.setVisibility(View.GONE);
        }
    }

}
