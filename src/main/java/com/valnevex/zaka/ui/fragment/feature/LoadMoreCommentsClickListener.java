/*
 * Load-more tap on the comments screen: it shows loading, widens pageSize by 10 and reloads with
 * the new size, so a pageSize of 20 reloads with 30.
 */
package com.valnevex.zaka.ui.fragment.feature;

import android.view.View;

class LoadMoreCommentsClickListener implements View.OnClickListener {
    final FeedCommentsFragment fragment;

    LoadMoreCommentsClickListener(FeedCommentsFragment feedCommentsFragment) {
        this.fragment = feedCommentsFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showLoading();
        this.fragment.pageSize = this.fragment.pageSize + 10;
        this.fragment.loadComments(this.fragment.pageSize);
    }
}
