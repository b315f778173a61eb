/*
 * Wraps an inflated navigation bar view: a left icon or text button, a badge, a title, a right
 * container for action buttons, an additional container and optional search views. Screens fill it
 * through the addRight* methods; each inflates a button into rightContainer, attaches its listener
 * and returns it so it can be changed later. reset returns the bar to its default empty state,
 * clearing both containers, hiding search, and putting a new clear listener on the search clear
 * button.
 */
package com.valnevex.zaka.view.container;

import android.graphics.Typeface;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.sync.TypefaceCache;

public class NavigationBar {

    private View root;
    private ImageView leftButton;
    private TextView leftTextButton;

    private TextView badgeView;
    private TextView titleView;
    private LinearLayout rightContainer;
    private LinearLayout additionalContainer;

    EditText searchInput;
    private ImageButton searchClearButton;
    private View homeSearchView;
    private TextWatcher searchWatcher;

    /**
     * Throws NullPointerException when the badge, the left button, the title or either container
     * is missing; the left text button and the search views are looked up but not checked.
     */
    public NavigationBar(View navView) {
        this.root = navView;
        leftButton = (ImageView) navView.findViewById(R.id.nav_left_button);
        leftTextButton = (TextView) navView.findViewById(R.id.nav_left_text_button);
        badgeView = (TextView) navView.findViewById(R.id.item_badge);
        titleView = (TextView) navView.findViewById(R.id.nav_title);
        rightContainer = (LinearLayout) navView.findViewById(R.id.nav_right_container);
        additionalContainer = (LinearLayout) navView.findViewById(R.id.nav_additional_container);

        if (badgeView == null || leftButton == null || titleView == null
                || rightContainer == null || additionalContainer == null) {
            throw new NullPointerException("Specified container does not have valid layout elements");
        }
        searchInput = (EditText) navView.findViewById(R.id.nav_search);
        searchClearButton = (ImageButton) navView.findViewById(R.id.nav_search_clear);
        homeSearchView = navView.findViewById(R.id.nav_home_search);

        // The title gets the ThirstyRoughBold font from TypefaceCache.
        Typeface tf = TypefaceCache.INSTANCE.getTypeface("fonts/ThirstyRoughBold.otf");
        titleView.setTypeface(tf);
    }

    /**
     * The badge count view is set to GONE here, which gives a plain icon button built from the
     * badge layout; addRightBadgeCountButton shows the count instead.
     */
    public View addRightBadgeButton(int iconRes, View.OnClickListener listener) {
        RelativeLayout button = (RelativeLayout) LayoutInflater.from(rightContainer.getContext())
                .inflate(R.layout.navigation_button_badge, rightContainer, false);
        ImageView navBtn = (ImageView) button.findViewById(R.id.nav_right_button);
        navBtn.setImageResource(iconRes);

        TextView txtViewBadge =
                (TextView) button.findViewById(R.id.notification_badge_count);
        txtViewBadge.setVisibility(View.GONE);

        button.setOnClickListener(listener);
        rightContainer.addView(button, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return button;
    }

    public View addRightBadgeCountButton(int iconRes, View.OnClickListener listener,
                                             int notificationCount) {
        RelativeLayout button = (RelativeLayout) LayoutInflater.from(rightContainer.getContext())
                .inflate(R.layout.navigation_button_badge, rightContainer, false);
        ImageView navBtn = (ImageView) button.findViewById(R.id.nav_right_button);
        navBtn.setImageResource(iconRes);

        TextView txtViewBadge = (TextView) button.findViewById(R.id.notification_badge_count);
        // A count of 0 or less makes the badge INVISIBLE, which keeps its space. The text is set
        // either way, so 0 becomes "0" and 5 becomes "5".
        txtViewBadge.setVisibility(notificationCount > 0 ? View.VISIBLE : View.INVISIBLE);
        txtViewBadge.setText(String.format("%s", notificationCount));

        button.setOnClickListener(listener);
        rightContainer.addView(button, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return button;
    }

    /**
     * Text buttons use the Lato-Bold font and setAllCaps(false), so the text keeps the case it was
     * passed with.
     */
    public TextView addRightTextButton(String text, View.OnClickListener listener) {
        TextView button = (TextView) LayoutInflater.from(rightContainer.getContext())
                .inflate(R.layout.navigation_button_text, rightContainer, false);
        button.setText(text);

        Typeface tf2 = TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf");
        button.setTypeface(tf2);
        button.setOnClickListener(listener);
        button.setAllCaps(false);
        rightContainer.addView(button, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return button;
    }

    public void reset() {
        setRootVisible(true);

        if(searchWatcher != null) {
            searchInput.removeTextChangedListener(searchWatcher);
            searchWatcher = null;
        }
        searchInput.setVisibility(View.GONE);
        // The text is cleared after any watcher has been detached, so clearing the field sends no
        // change through that watcher.
        searchInput.setText("");
        searchClearButton.setVisibility(View.GONE);
        homeSearchView.setOnClickListener(null);
        homeSearchView.setVisibility(View.GONE);

        leftButton.setVisibility(View.VISIBLE);
        // The left icon stays VISIBLE but has no drawable, so it shows nothing until a screen sets
        // an image.
        leftButton.setImageDrawable(null);
        
        leftTextButton.setVisibility(View.GONE);

        badgeView.setVisibility(View.GONE);
        badgeView.setText("");
        titleView.setText("");
        titleView.setVisibility(View.VISIBLE);
        // Removes every button added through the addRight* methods for an earlier screen.
        rightContainer.removeAllViews();
        additionalContainer.removeAllViews();
        // Each reset installs a new SearchClearListener, which replaces the previous one.
        searchClearButton.setOnClickListener(new SearchClearListener(this));
    }

    /**
     * GONE takes the bar out of the layout entirely instead of leaving empty space.
     */
    public void setRootVisible(boolean visible) {
        if(root != null){
            root.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public View getRoot() {
        return root;
    }

    /**
     * Plain icon button without a badge, inflated from navigation_button.
     */
    public View addRightIconButton(int iconRes, View.OnClickListener listener) {
        ImageView button = (ImageView) LayoutInflater.from(rightContainer.getContext())
                .inflate(R.layout.navigation_button, rightContainer, false);
        button.setImageResource(iconRes);
        button.setOnClickListener(listener);
        rightContainer.addView(button, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return button;
    }

    public ImageView getLeftIcon() {
        return leftButton;
    }

    public TextView getLeftText() {
        return leftTextButton;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Unlike reset, this leaves the title, the left button, search and the additional container
     * untouched.
     */
    public void clearRightButtons() {
        if (rightContainer != null) {
            rightContainer.removeAllViews();
        }
    }

    /**
     * True when at least one right button has been added since the last clear or reset.
     */
    public boolean hasRightButtons() {
        return rightContainer != null && rightContainer.getChildCount() > 0;
    }
}
