/*
 * Supplies one page per photo in the list fragment's shared photo list. Comment fragments are
 * reused from the tag-keyed cache or created on first request. The count is read live from that
 * list, so the owner must call notifyDataSetChanged after every change.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valnevex.zaka.model.PhotoRecommendationObject;
import com.valnevex.zaka.ui.fragment.feature.comment.BaseCommentFragment;

public class RecommendPagerAdapter extends FragmentStatePagerAdapter {
    final RecommendListFragment listFragment;

    public RecommendPagerAdapter(RecommendListFragment listFragment, FragmentManager fm) {
        super(fm);
        this.listFragment = listFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Looks up by the photo's tag, not its position, so a cached fragment stays with its photo
        // after a removal shifts positions.
        Fragment fragment = (Fragment) this.listFragment.fragmentsByTag.get(((PhotoRecommendationObject) this.listFragment.photos.get(position)).getTag());
        if (fragment != null) {
            return fragment;
        }
        BaseCommentFragment newFragment = BaseCommentFragment.create((PhotoRecommendationObject) this.listFragment.photos.get(position), this.listFragment.commentsEnabled);
        // Photos with the same tag would share one fragment.
        this.listFragment.fragmentsByTag.put(((PhotoRecommendationObject) this.listFragment.photos.get(position)).getTag(), newFragment);
        return newFragment;
    }

    @Override
    public int getCount() {
        return this.listFragment.photos.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is POSITION_NONE, so every notifyDataSetChanged drops all current pages and rebuilds
        // them through getItem, which keeps pages in line with removals.
        return -2;
    }
}
