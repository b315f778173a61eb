/*
 * Closes the soft keyboard for the comment box after a delay posted from onAttach, and does
 * nothing while commentInput is still null, that is before bindViews has run.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.inputmethod.InputMethodManager;

class HideKeyboardRunnable2 implements Runnable
{

    final PhotoRecommendFragment2 f;


    HideKeyboardRunnable2(PhotoRecommendFragment2 photorecommendfragment)
    {
        f = photorecommendfragment;
    }

    public void run()
    {
        if (f.commentInput != null)
        {
            ((InputMethodManager)f.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(f.commentInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
