/*
 * On click, passes a DelayedRunnable to SuggestionLandingFragment.runIfAdded; that runnable then
 * reaches the fragment through this listener's field.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;

class DelayedClickListener implements View.OnClickListener {
    final SuggestionLandingFragment fragment;

    DelayedClickListener(SuggestionLandingFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View view) {
        this.fragment.runIfAdded(new DelayedRunnable(this));
    }
}
