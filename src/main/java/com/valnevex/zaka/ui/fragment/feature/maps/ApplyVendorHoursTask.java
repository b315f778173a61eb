/*
 * Writes today's vendor hours and the friends who know the vendor into the map popup, then opens
 * the popup if the photo half of loading is also done. VendorHoursCallback builds it from a parsed
 * reply. It reads and writes the fragment's popupHolder, popupTime and loading flags. Views are
 * made visible only while the parent's requestId still equals popupTime, so results for a popup
 * the user has left stay hidden.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.utils.CustomTypefaceSpan;
import com.valnevex.zaka.utils.DateUtils;

import java.util.ArrayList;

class ApplyVendorHoursTask implements Runnable {
    final VendorHoursCallback parent;
    final int closed;
    final String openTime;
    final String closeTime;
    final ArrayList friendIds;

    ApplyVendorHoursTask(VendorHoursCallback parent, int closed, String openTime, String closeTime, ArrayList friendIds) {
        this.parent = parent;
        this.closed = closed;
        this.openTime = openTime;
        this.closeTime = closeTime;
        this.friendIds = friendIds;
    }

    public void run() {
        this.parent.fragment.popupHolder.setActivity(this.parent.fragment.getActivity());
        // Closed is checked first, so a closed day shows Closed even when open and close times
        // were also sent.
        if (this.closed == 1) {
            String openString = String.format("Today's Hours: %s", new Object[]{"Closed"});
            SpannableStringBuilder str = new SpannableStringBuilder(openString);
            // Offsets 0 to 14 cover the label "Today's Hours:", which is 14 characters long.
            // Offset 15 skips the space, so the value runs from 15 to the end of the string. Both
            // branches use these offsets because both strings start with the same label.
            str.setSpan(new CustomTypefaceSpan(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf")), 0, 14, 34);
            str.setSpan(new ForegroundColorSpan(this.parent.fragment.getResources().getColor(R.color.today_hours)), 0, 14, 34);
            str.setSpan(new CustomTypefaceSpan(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf")), 15, openString.length(), 34);
            // The word Closed gets its own colour, unlike the hours in the other branch, which
            // keep the label colour.
            str.setSpan(new ForegroundColorSpan(this.parent.fragment.getResources().getColor(R.color.i_heart_local)), 15, openString.length(), 34);
            this.parent.fragment.popupHolder.getVendorHours().setText(str);
            this.parent.fragment.popupHolder.getVendorHours().setVisibility(this.parent.requestId == this.parent.fragment.popupTime ? View.VISIBLE : View.GONE);
        } else if (!this.openTime.isEmpty()) {
            String openString = String.format("Today's Hours: %s to %s", new Object[]{DateUtils.toTwelveHourString(this.openTime), DateUtils.toTwelveHourString(this.closeTime)});
            SpannableStringBuilder str = new SpannableStringBuilder(openString);
            str.setSpan(new CustomTypefaceSpan(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf")), 0, 14, 34);
            str.setSpan(new ForegroundColorSpan(this.parent.fragment.getResources().getColor(R.color.today_hours)), 0, 14, 34);
            // Here the value is set in the light face, while the label stays bold.
            str.setSpan(new CustomTypefaceSpan(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf")), 15, openString.length(), 34);
            str.setSpan(new ForegroundColorSpan(this.parent.fragment.getResources().getColor(R.color.today_hours)), 15, openString.length(), 34);
            this.parent.fragment.popupHolder.getVendorHours().setText(str);
            // Visibility is tied to the current request, as in the closed branch.
            if (this.parent.requestId == this.parent.fragment.popupTime) {
                this.parent.fragment.popupHolder.getVendorHours().setVisibility(View.VISIBLE);
            } else {
                this.parent.fragment.popupHolder.getVendorHours().setVisibility(View.GONE);
            }
        } else {
            // With neither a closed flag nor an open time there is nothing to show, so the hours
            // line is hidden.
            this.parent.fragment.popupHolder.getVendorHours().setVisibility(View.GONE);
        }
        // The avatar strip needs a non-null, non-empty id list and a still-current request;
        // otherwise it is hidden.
        if (this.friendIds != null && !this.friendIds.isEmpty() && this.parent.fragment.popupTime == this.parent.requestId) {
            try {
                this.parent.fragment.popupHolder.getCommentTabContainer().setVisibility(View.VISIBLE);
                this.parent.fragment.popupHolder.getCommentTabContainer().setCount(this.friendIds.size());
                this.parent.fragment.popupHolder.getCommentTabContainer().setAvatarIds(this.friendIds);
                this.parent.fragment.popupHolder.getCommentTabContainer().setPlaceFriendsLabel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.parent.fragment.popupHolder.getCommentTabContainer().setVisibility(View.GONE);
        }
        // Clearing merchantLoading marks this half done, and the photo tasks clear hoursLoading.
        // Whichever half finishes second, while the request is still current, calls showPopup, so
        // the popup opens after both are done.
        this.parent.fragment.merchantLoading = false;
        if (!this.parent.fragment.hoursLoading && this.parent.requestId == this.parent.fragment.popupTime) {
            this.parent.fragment.showPopup();
        }
    }
}
