/*
 * Supplies one centred TextView page for each entry in the dialog's updateMessages array. Each
 * page is created when the ViewPager asks for it and removed when the pager discards it. getCount
 * treats a null array as zero pages, so instantiateItem is asked only for indexes below the array
 * length.
 */
package com.valnevex.zaka.ui.fragment.dialog;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.utils.ScreenUtils;

public class UpdateMessagesAdapter extends PagerAdapter {
    private Context context;
    final AppUpdateDialog dialog;

    public UpdateMessagesAdapter(AppUpdateDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView view = new TextView(context);
        // Every page gets the same styling: 16sp Lato text in grey, with 30dp of side padding
        // converted to pixels for the current screen.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
        int padding = ScreenUtils.dpToPx(context, 30);
        view.setPadding(padding, 0, padding, 0);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF5B5B5B);
        view.setText(dialog.updateMessages[position]);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough
        // here.
        return view == object;
    }

    @Override
    public int getCount() {
        return dialog.updateMessages == null ? 0 : dialog.updateMessages.length;
    }
}
