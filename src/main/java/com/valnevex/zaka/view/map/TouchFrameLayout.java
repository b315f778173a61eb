package com.valnevex.zaka.view.map;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Sees each touch before the child map, records where the first finger went down and, on up or
 * cancel, tells the listener whether it moved. Events are always passed on to super, so the map
 * still pans normally.
 */
public class TouchFrameLayout extends FrameLayout {

    private float downX;
    private float downY;

    private TouchListener touchListener;

    public TouchFrameLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // getAction is not masked, so extra fingers' pointer events match no case.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Called without a null check, so a listener must be set before the first touch.
                touchListener.onTouchDown();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dx = downX - event.getX();
                float dy = downY - event.getY();
                // Over 10 raw pixels on either axis counts as moved: down at (100,100) and up at
                // (105,112) gives 12 on y, so true.
                if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                    touchListener.onTouchUp(true);
                } else {
                    touchListener.onTouchUp(false);
                }
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }
}
