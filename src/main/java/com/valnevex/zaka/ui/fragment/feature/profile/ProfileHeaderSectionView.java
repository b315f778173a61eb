/*
 * Base section for profile screens: a header with a body that switches between a content view and
 * an empty view. After inflation, bindViews finds the header widgets, fills them from overridable
 * getters and wires taps on the count, the view-all button and the empty button to overridable
 * hooks. show and showContent reveal the content, while showEmptyState swaps in the empty layout
 * for an own or a friend profile. While showingEmptyState is set, setViewAllCount keeps the header
 * controls hidden.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.view.StyleTextView;

public class ProfileHeaderSectionView extends LinearLayout
{
    /**
     * Must be an Activity whenever showEmptyMessage is used, because it is cast to reach
     * runOnUiThread.
     */
    protected Context context;
    protected StyleTextView badge;
    protected ImageView headerIcon;
    protected View numberContainer;
    protected StyleTextView numberText;
    /**
     * Chooses the empty layout that showEmptyState uses; every constructor starts it false.
     */
    protected boolean isMyProfile;
    protected boolean isFriendProfile;
    protected StyleTextView viewAllButton;
    protected TextView headerTitle;
    /**
     * True while an empty state hides the header controls. setViewAllCount reads it, and show()
     * and some friend-profile cases clear it.
     */
    private boolean showingEmptyState;

    public ProfileHeaderSectionView(Context context1)
    {
        super(context1);
        isMyProfile = false;
        isFriendProfile = false;
        context = context1;
    }

    public ProfileHeaderSectionView(Context context1, AttributeSet attributeset)
    {
        super(context1, attributeset);
        isMyProfile = false;
        isFriendProfile = false;
        context = context1;
    }

    public ProfileHeaderSectionView(Context context1, AttributeSet attributeset, int i)
    {
        super(context1, attributeset, i);
        isMyProfile = false;
        isFriendProfile = false;
        context = context1;
    }

    /**
     * Each getter is read once here, so changing what a getter returns has no effect on views that
     * are already bound.
     */
    protected void bindViews()
    {
        headerIcon = (ImageView)findViewById(R.id.header_icon);
        headerTitle = (TextView)findViewById(R.id.header_title);
        badge = (StyleTextView)findViewById(R.id.badge);
        viewAllButton = (StyleTextView)findViewById(R.id.header_view_all_button);
        numberContainer = findViewById(R.id.header_number_container);
        numberText = (StyleTextView)findViewById(R.id.header_number);
        numberContainer.setOnClickListener(new HeaderNumberClick(this));
        headerIcon.setImageResource(getHeaderIcon());
        headerTitle.setText(getHeaderTitle());
        // 0 and 8 are the values of View.VISIBLE and View.GONE.
        int j;
        if(isViewAllVisible())
        {
            j = 0;
        } else
        {
            j = 8;
        }
        viewAllButton.setVisibility(j);
        viewAllButton.setOnClickListener(new ViewAllClick(this));
        numberText.setTextColor(getResources().getColor(getHeaderCountColor()));
        ((TextView)findViewById(R.id.empty_title)).setText(getEmptyViewTitle());
        ((TextView)findViewById(R.id.empty_description)).setText(getEmptyViewDescription());
        ((TextView)findViewById(R.id.empty_button)).setText(getEmptyViewButtonTitle());
        findViewById(R.id.empty_button).setOnClickListener(new EmptyButtonClick(this));
    }

    /**
     * Posts through the Activity so the view changes run on the UI thread whatever thread calls
     * this. The runnable takes the flag before the message, the reverse of this method's order.
     */
    protected void showEmptyMessage(String message, boolean flag)
    {
        ((Activity)context).runOnUiThread(new EmptyMessageRunnable(this, flag, message));
    }

    /**
     * On an own profile, the header controls become INVISIBLE, keeping their space, and the
     * own-profile empty layout is shown. On a friend profile, flag false (as with the no-photo
     * message) hides the controls and keeps showingEmptyState true.
     */
    public void showEmptyState(boolean flag, String message)
    {
        setVisibility(View.VISIBLE);
        showingEmptyState = true;
        findViewById(R.id.content_view).setVisibility(View.GONE);
        findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        if(isMyProfile)
        {
            viewAllButton.setVisibility(View.INVISIBLE);
            numberContainer.setVisibility(View.INVISIBLE);
            findViewById(R.id.friend_profile_empty_view).setVisibility(View.GONE);
            findViewById(R.id.my_profile_empty_view).setVisibility(View.VISIBLE);
        } else
        {
            // Header controls stay usable unless the section is private on a friend's profile
            if(flag && !message.contains(getResources().getString(R.string.ihl_friend_private)))
            {
                // Cleared so that a later setViewAllCount can show the count again.
                showingEmptyState = false;
            } else
            {
                viewAllButton.setVisibility(View.INVISIBLE);
                numberContainer.setVisibility(View.INVISIBLE);
            }
            findViewById(R.id.friend_profile_empty_view).setVisibility(View.VISIBLE);
            findViewById(R.id.my_profile_empty_view).setVisibility(View.GONE);
        }
    }

    protected boolean isViewAllVisible()
    {
        return true;
    }

    protected void onHeaderClick()
    {
    }

    protected void onEmptyButtonClick()
    {
    }

    /**
     * Clears the empty flag before showContent, so later counts can show the header controls
     * again.
     */
    public void show()
    {
        setVisibility(View.VISIBLE);
        showingEmptyState = false;
        showContent();
    }

    public void hide()
    {
        setVisibility(View.GONE);
    }

    /**
     * Leaves showingEmptyState as it is. If called directly after an empty state, setViewAllCount
     * will still hide the controls.
     */
    public void showContent()
    {
        viewAllButton.setVisibility(View.VISIBLE);
        numberContainer.setVisibility(View.VISIBLE);
        findViewById(R.id.content_view).setVisibility(View.VISIBLE);
        findViewById(R.id.empty_view).setVisibility(View.GONE);
    }

    public View getButtonEmptyView() 
    {
        return findViewById(R.id.empty_button);
    }

    /**
     * The default getters describe a place-photo section. Subclasses override them to change the
     * texts, icon and color that bindViews applies.
     */
    protected int getEmptyViewButtonTitle()
    {
        return R.string.ihl_user_profile_search_for_places;
    }

    protected int getEmptyViewDescription()
    {
        return R.string.ihl_user_profile_search_for_them;
    }

    protected int getEmptyViewTitle()
    {
        return R.string.ihl_user_profile_no_places_yet;
    }

    protected int getHeaderCountColor()
    {
        return R.color.ihl_profile_header_number_photo;
    }

    protected int getHeaderIcon()
    {
        return R.drawable.ihl_photo_post;
    }

    protected int getHeaderTitle()
    {
        return R.string.place_photo;
    }

    /**
     * Binds here because the child views exist only once inflation has finished.
     */
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        bindViews();
    }

    /**
     * Zero or negative counts hide the badge; for example, 3 shows "3".
     */
    protected void setBadgeNumber(int i)
    {
        if(i > 0)
        {
            badge.setText(Integer.toString(i));
            badge.setVisibility(View.VISIBLE);
        } else
        {
            badge.setVisibility(View.GONE);
        }
    }

    protected void setHeaderTitle(int i)
    {
        headerTitle.setText(i);
    }

    /**
     * Shows the count only when it is positive and no empty state is active. For example, 5 shows
     * "5", while 0 sets both controls GONE instead of INVISIBLE.
     */
    public void setViewAllCount(int i)
    {
        if(i > 0 && !showingEmptyState)
        {
            viewAllButton.setVisibility(View.VISIBLE);
            numberContainer.setVisibility(View.VISIBLE);
            numberText.setText(String.valueOf(i));
        } else
        {
            viewAllButton.setVisibility(View.GONE);
            numberContainer.setVisibility(View.GONE);
        }
    }

    protected void setViewAllTitle(int i)
    {
        viewAllButton.setText(i);
    }
}
