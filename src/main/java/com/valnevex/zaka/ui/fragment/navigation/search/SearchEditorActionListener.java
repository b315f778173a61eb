/*
 * Starts an immediate search when the keyboard's search action is pressed; any other action is
 * left to the default handling.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener
{
    @Override
    public boolean onEditorAction(TextView textview, int action, KeyEvent keyevent)
    {
        // 3 is the IME search action
        if(action == 3)
        {
            // refreshSearch hides the keyboard and reposts the search with no delay; returning
            // true marks the action as consumed.
            fragment.refreshSearch();
            return true;
        } else
        {
            return false;
        }
    }

    final SearchFragmentFactory fragment;

    SearchEditorActionListener(SearchFragmentFactory searchFragmentFactory) {
        fragment = searchFragmentFactory;
    }
}
