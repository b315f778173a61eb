/*
 * On each scroll, keeps the popup overlay aligned with the list and posts a RetryEvent once the
 * visible range reaches past item 20.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;
import android.widget.AbsListView;

import com.valnevex.zaka.event.RetryEvent;
import de.greenrobot.event.EventBus;

class ListScrollListener implements AbsListView.OnScrollListener {
    final IHLPlacesMapsListView listView;

    ListScrollListener(IHLPlacesMapsListView placesMapsListView) {
        this.listView = placesMapsListView;
    }

    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View childAt;
        // The popup offset follows the scroll only when a popup fragment exists, is visible and
        // has a view.
        if (!(this.listView.adapter.getPopupFragment() == null || !this.listView.adapter.getPopupFragment().isVisible() || this.listView.adapter.getPopupFragment().getView() == null)) {
            childAt = absListView.getChildAt(0);
            if (childAt != null) {
                // Offset is estimated as first-row height times first visible position plus how
                // far that row sits above the top, assuming equal row heights; e.g. 100 px rows,
                // position 3, top -40 gives 340.
                this.listView.popupPosition.setScrollY((childAt.getHeight() * absListView.getFirstVisiblePosition()) + (-childAt.getTop()));
            }
        }
        // Posts on every scroll callback past the threshold, e.g. first 15 plus visible 6 is 21,
        // so subscribers can receive repeated events.
        if (totalItemCount > 0 && visibleItemCount + firstVisibleItem > 20) {
            EventBus.getDefault().post(new RetryEvent());
        }
    }

    public void onScrollStateChanged(AbsListView absListView, int i) {
    }
}
