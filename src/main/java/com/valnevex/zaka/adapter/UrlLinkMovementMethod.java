/*
 * Opens tapped links in a message inside the app instead of handing them to the default link
 * handling. On finger lift it maps the touch to a character offset and looks for a link span
 * there. If one is found, it asks HomeActivity to show a WebPageFragment with the stored title and
 * the link's URL.
 */
package com.valnevex.zaka.adapter;

import android.app.Activity;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.privacy.WebPageFragment;

class UrlLinkMovementMethod extends LinkMovementMethod {
    private Activity activity;
    private String title;

    public UrlLinkMovementMethod(Activity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {

        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Total padding includes compound drawables, and adding scroll gives layout
            // coordinates: x 150 with left padding 16 and no scroll gives 134.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);

            if (links.length != 0) {
                URLSpan span = (URLSpan) links[0];
                ((HomeActivity)activity).showFragment(WebPageFragment.newInstance(title, span.getURL()));
                return true;
            }
        }
        // Other events, and lifts off a link, go to LinkMovementMethod, yet this method still
        // returns false.
        super.onTouchEvent(widget, buffer, event);
        return false;
    }
}
