package com.valnevex.zaka.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * A SwipeRefreshLayout whose content is not its direct child: the listener decides whether the
 * content can still scroll up (and so the pull must not start a refresh).
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    private ScrollBlockCondition childScrollUpListener;

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChildScrollUpListener(ScrollBlockCondition listener) {
        this.childScrollUpListener = listener;
    }

    @Override
    public boolean canChildScrollUp() {
        if (childScrollUpListener != null) {
            return childScrollUpListener.isScrollBlocked();
        }
        return super.canChildScrollUp();
    }
}
