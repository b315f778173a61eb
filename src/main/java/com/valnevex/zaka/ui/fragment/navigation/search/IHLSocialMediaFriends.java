/*
 * Layout holding the find-Facebook button. Once inflation finishes, it hides itself and wires the
 * button to a FindFacebookClickListener. That listener reads the listener field at tap time, so
 * setClickListener may be called before or after inflation.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.valnevex.zaka.R;

public class IHLSocialMediaFriends extends LinearLayout {
    private View facebookButton;
    IhlSocialListener listener;

    public IHLSocialMediaFriends(Context context) {
		super(context);
	}

	public IHLSocialMediaFriends(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IHLSocialMediaFriends(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    private void setupButton() {
        // The layout starts hidden; callers reveal it with show().
        hide();
        // Needs the inflated children, which is why this runs from onFinishInflate.
        facebookButton = findViewById(R.id.find_facebook_btn);
        facebookButton.setOnClickListener(new FindFacebookClickListener(this));
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupButton();
    }

    public void setClickListener(IhlSocialListener listener) {
        this.listener = listener;
    }
}
