/*
 * Shows two privacy checkboxes, one for who may see the friend list and one for who may see places
 * and uploaded photos. Each is checked from the session user's current setting, and toggling it
 * changes both the session user and the server. Each label is drawn regular with bold ranges using
 * MultipleTypefaceSpan. A toggle maps to fixed strings: the friend box uses "FRIENDS" or
 * "PRIVATE", and the vendor box uses "FRIENDS_OF_FRIENDS" or "FRIENDS".
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.view.container.NavigationBar;

public class FriendPrivacyFragment extends BaseFragment {
    private static String TAG = FriendPrivacyFragment.class.getName();

    // Privacy checkboxes
    private CheckBox friendListCheckBox;
    /**
     * Tracks the vendor (places and photos) setting, not a merchant list.
     */
    private CheckBox merchantListCheckBox;

    // constructor
    public FriendPrivacyFragment()
    {
    }

    // Create a new instance of the fragment
    public static FriendPrivacyFragment newInstance()
    {
        FriendPrivacyFragment fragment = new FriendPrivacyFragment();

        return fragment;
    }

    @Override
    public void setupBackButton(NavigationBar navigationBar)
    {
        super.setupBackButton(navigationBar);
        navigationBar.getTitleView().setText("Friends Privacy");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return container == null ? null : inflater.inflate(R.layout.fragment_friend_privacy, container, false);
    }

    @Override
    public void onDestroyView()
    {
        AnalyticsHelper.sendEndScreen(getActivity(), getResources().getString(R.string.google_analytics_friends_privacy_screen));

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Google Analytics
        AnalyticsHelper.sendScreenView(getActivity(), getResources().getString(R.string.google_analytics_friends_privacy_screen));

        TextView friendsList = (TextView) view.findViewById(R.id.friend_list_text);

        // The whole label gets the regular face, then bold spans go over "Friends" and "Friends
        // List". indexOf finds the first "Friends" at 6, so chars 6 to 13 and 26 to 38 of the
        // 39-char text are bold.
        Spannable sb = new SpannableString("Allow Friends to see your Friends List?");
        sb.setSpan(new MultipleTypefaceSpan(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf")), 0, "Allow Friends to see your Friends List?".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.setSpan(new MultipleTypefaceSpan(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf")), "Allow Friends to see your Friends List?".indexOf("Friends"), "Allow Friends to see your Friends List?".indexOf("Friends") + "Friends".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.setSpan(new MultipleTypefaceSpan(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf")), "Allow Friends to see your Friends List?".indexOf("Friends List"), "Allow Friends to see your Friends List?".indexOf("Friends List") + "Friends List".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        friendsList.setText(sb);

        // Places & Uploaded Photos text
        TextView merchantList = (TextView) view.findViewById(R.id.merchant_list_text);

        // Same layering: "Friends-of-Friends" is bold at 6 to 24, and "Places & Uploaded Photos"
        // after the newline at 37 to 61.
        Spannable sb2 = new SpannableString("Allow Friends-of-Friends to see your\nPlaces & Uploaded Photos?");
        sb2.setSpan(new MultipleTypefaceSpan(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf")), 0, "Allow Friends-of-Friends to see your\nPlaces & Uploaded Photos?".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sb2.setSpan(new MultipleTypefaceSpan(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf")), "Allow Friends-of-Friends to see your\nPlaces & Uploaded Photos?".indexOf("Friends-of-Friends"), "Allow Friends-of-Friends to see your\nPlaces & Uploaded Photos?".indexOf("Friends-of-Friends") + "Friends-of-Friends".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sb2.setSpan(new MultipleTypefaceSpan(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf")), "Allow Friends-of-Friends to see your\nPlaces & Uploaded Photos?".indexOf("Places & Uploaded Photos"), "Allow Friends-of-Friends to see your\nPlaces & Uploaded Photos?".indexOf("Places & Uploaded Photos") + "Places & Uploaded Photos".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        merchantList.setText(sb2);

        // Friends List CheckBox
        friendListCheckBox = (CheckBox) view.findViewById(R.id.friend_list_cb);
        // Checked only for exactly "FRIENDS"; "PRIVATE", null or any other value leaves it
        // unchecked.
        friendListCheckBox.setChecked("FRIENDS".equals(CurrentSession.CURRENT.getUser().getFriendPrivacySetting()));

        // The listener is attached after setChecked, so showing the stored state does not save it
        // back.
        friendListCheckBox.setOnCheckedChangeListener(new PrivacyFirstToggleListener(this));

        // Places & Uploaded Photos CheckBox
        merchantListCheckBox = (CheckBox) view.findViewById(R.id.merchant_list_cb);
        // Checked only for "FRIENDS_OF_FRIENDS"; the "FRIENDS" value that unchecking writes shows
        // as unchecked here.
        merchantListCheckBox.setChecked("FRIENDS_OF_FRIENDS".equals(CurrentSession.CURRENT.getUser().getVendorPrivacySetting()));

        merchantListCheckBox.setOnCheckedChangeListener(new PrivacySecondToggleListener(this));
    }

    /*=====================================================================================
    PRIVACY SETTINGS
    =====================================================================================*/

    //Friends List privacy toggle
    void applyFriendPrivacy(boolean enabled)
    {
        // Checked maps to "FRIENDS" and unchecked to "PRIVATE", matching the test in
        // onViewCreated.
        String visibility = enabled ? "FRIENDS" : "PRIVATE";

        // save locally
        CurrentSession.CURRENT.getUser().setFriendPrivacySetting(visibility);
        // The changed user is set back into the session before the server call, so the local value
        // changes even if that call fails.
        CurrentSession.CURRENT.setUser(CurrentSession.CURRENT.getUser());

        // A null callback means the server's answer and any error go unhandled here.
        ApiRequests.setFriendPrivacy(null, visibility);
    }

    //Place and Uploaded photo privacy toggle
    void applyVendorPrivacy(boolean enabled)
    {
        // Checked maps to "FRIENDS_OF_FRIENDS" and unchecked to "FRIENDS".
        String visibility = enabled ? "FRIENDS_OF_FRIENDS" : "FRIENDS";

        // save locally
        CurrentSession.CURRENT.getUser().setVendorPrivacySetting(visibility);
        CurrentSession.CURRENT.setUser(CurrentSession.CURRENT.getUser());

        ApiRequests.setVendorPrivacy(null, visibility);
    }
}
