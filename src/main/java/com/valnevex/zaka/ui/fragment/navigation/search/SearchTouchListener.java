/*
 * On every touch of the search field it calls dismissKeyboard; returning false lets the field
 * still handle the touch normally.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener
    implements android.view.View.OnTouchListener
{

    SearchTouchListener(SearchFragmentFactory searchFragmentFactory) {
        fragment = searchFragmentFactory;
    }

    @Override
    public boolean onTouch(View view, MotionEvent e)
    {
        fragment.dismissKeyboard();
        return false;
    }

    final SearchFragmentFactory fragment;
}
