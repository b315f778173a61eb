/*
 * Detects the soft keyboard on each global layout pass by comparing the visible window frame with
 * the root view's height. It then tells the signup activity to shift the input view up or to move
 * it back. The activity's inputShifted flag stops each direction from firing again on later
 * passes.
 */
package com.valnevex.zaka.ui;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener2 implements ViewTreeObserver.OnGlobalLayoutListener {

	final IHLSignupActivity activity;
	
	KeyboardVisibilityListener2(IHLSignupActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();

        activity.rootView.getWindowVisibleDisplayFrame(r);

        final int screenHeight = activity.rootView.getRootView().getHeight();

        //r.bottom is the position above soft keypad or device button.
        int keypadHeight = screenHeight - r.bottom;
        // More than 15% of the height hidden counts as an open keyboard. For example, a height of
        // 2000 with r.bottom at 1200 gives 800 > 300, while a 100-pixel button bar (100 < 300)
        // does not count.
        if (keypadHeight > screenHeight * 0.15) 
        {
            //keyboard is opened
            if (!activity.inputShifted)
            {
            	// The value passed is the keyboard's top edge, which equals r.bottom; it is 1200
            	// in the example above.
            	activity.setInputViewPosition(true, screenHeight - keypadHeight);
            }
        }
        else 
        {
            //keyboard is closed
            if (activity.inputShifted)
            {
            	activity.setInputViewPosition(false, screenHeight - keypadHeight);
            }
        }
	}

}
