/*
 * Writes the recommendation count into the fragment's recommendationsCount text view and makes it
 * visible. The label and the number are both set in bold Lato, each in its own color.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.event.CountChangeEvent;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.utils.CustomTypefaceSpan;

class RecommendationCountRunnable implements Runnable {

    final PlaceProfileFragment fragment;
    final CountChangeEvent event;

    RecommendationCountRunnable(PlaceProfileFragment fragment, CountChangeEvent evt) {
        this.fragment = fragment;
        this.event = evt;
    }

    @Override
    public void run() {
        // The label plus its two spaces is 18 characters, so the count always begins at index 18.
        // For a count of 12, the text is 20 characters long.
        String labelText = String.format("Recommendations:  %s", event.count);
        SpannableStringBuilder spanText = new SpannableStringBuilder(labelText);
        // The first pair of spans covers indices 0 to 17, the label and one space; the second pair
        // covers 18 to the end, which is just the count, "12" in the example above.
        spanText.setSpan(new CustomTypefaceSpan(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf")), 0, 17, 34);
        spanText.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.ihl_profile_place_category)), 0, 17, 34);
        spanText.setSpan(new CustomTypefaceSpan(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf")), 18, labelText.length(), 34);
        spanText.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.zk_heart)), 18, labelText.length(), 34);
        fragment.recommendationsCount.setText(spanText);
        fragment.recommendationsCount.setVisibility(View.VISIBLE);
    }
}
