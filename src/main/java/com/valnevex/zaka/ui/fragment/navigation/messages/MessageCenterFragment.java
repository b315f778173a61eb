/*
 * Hosts the messages screen: a two-page ViewPager, inbox at index 0 and sent at index 1, with two
 * tab labels above it and a dropdown menu. Tab clicks, page swipes and onResume all go through
 * selectTab, which logs a screen view and a tracker event, recolours the two labels and moves the
 * pager, storing the index in currentTab and initialTab. onCreate reads the starting tab,
 * onViewCreated wires the pager, menu and tab labels, and onResume then applies the stored tab.
 * The navigation bar gets a title, a visible back icon and a compose button.
 */
package com.valnevex.zaka.ui.fragment.navigation.messages;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.view.container.DropdownMenu;
import com.valnevex.zaka.view.container.DropdownMenuItem;
import com.valnevex.zaka.view.container.NavigationBar;

public class MessageCenterFragment extends BaseFragment {

    public static final String TAG = MessageCenterFragment.class.getSimpleName();
    /**
     * Package-private so MenuComposeClickListener can close it; null until setupMenu runs from
     * onViewCreated.
     */
    DropdownMenu menuDropdown;
    private ViewPager pager;
    /**
     * Tab index the pager is first set to in onViewCreated; selectTab also overwrites it with each
     * chosen index.
     */
    private int initialTab;
    private TextView inboxTab;
    private TextView sentTab;
    private MessagesPagerAdapter pagerAdapter;


    /**
     * Creates the fragment with no arguments, so onCreate falls back to tab 0.
     */
    public static MessageCenterFragment newInstance() {
        MessageCenterFragment fragment = new MessageCenterFragment();

        return fragment;
    }

    /**
     * Builds the dropdown from the menu_dropdown view with two items, send message and send
     * referral, each with its own click listener; it needs the view to exist because it looks that
     * view up.
     */
    private void setupMenu() {
        menuDropdown = new DropdownMenu(findViewById2(R.id.menu_dropdown));
        menuDropdown.addItem(new DropdownMenuItem(new MenuComposeClickListener(this), R.drawable.send_message_btn_normal, R.string.send_message));
        menuDropdown.addItem(new DropdownMenuItem(new NavClickListener(this), R.drawable.send_referral_btn_normal, R.string.send_referral));
    }

    /**
     * Only 0 and 1 are handled; any other index does nothing. Example: selectTab(1) sends the
     * outbox screen view, logs the sent-view event, makes the sent label white on the accent
     * colour and the inbox label dark gray on white, and shows page 1.
     */
    final void selectTab(int index) {

        // Exceptions are printed and swallowed; with no activity or no views yet, a null
        // getActivity(), label or pager stops the switch partway.
        try {

            switch (index) {
                case 0:
                    AnalyticsHelper.sendScreenView(getActivity(), getResources().getString(R.string.google_analytics_messages_inbox_screen));
                    EventService.getInstance().logEvent(getString(R.string.custom_tracker_message_inbox), getString(R.string.custom_tracker_view), null,null, null, null);

                    // Recorded before the colours change, so onResume reselects this tab even if a
                    // later step throws.
                    currentTab = 0;

                    inboxTab.setTextColor(getActivity().getResources().getColor(R.color.white));
                    inboxTab.setBackgroundColor(getActivity().getResources().getColor(R.color.i_heart_local));
                    sentTab.setTextColor(getActivity().getResources().getColor(R.color.ihl_dark_gray_color));
                    sentTab.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                    initialTab = 0;
                    pager.setCurrentItem(initialTab);



                    break;
                case 1:
                    AnalyticsHelper.sendScreenView(getActivity(), getResources().getString(R.string.google_analytics_messages_outbox_screen));
                    EventService.getInstance().logEvent(getString(R.string.custom_tracker_message_sent), getString(R.string.custom_tracker_view), null, null, null, null);

                    currentTab = 1;

                    sentTab.setTextColor(getActivity().getResources().getColor(R.color.white));
                    sentTab.setBackgroundColor(getActivity().getResources().getColor(R.color.i_heart_local));
                    inboxTab.setTextColor(getActivity().getResources().getColor(R.color.ihl_dark_gray_color));
                    inboxTab.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                    initialTab = 1;
                    pager.setCurrentItem(initialTab);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Adds to the base back-button setup a title, the back icon made visible, and a right-hand
     * compose button wired to ComposeClickListener.
     */
    @Override
    public void setupBackButton(NavigationBar navBar) {
        super.setupBackButton(navBar);
        navBar.getTitleView().setText(R.string.menu_messages_center);
        navBar.getLeftIcon().setImageResource(R.drawable.nav_back);
        navBar.getLeftIcon().setVisibility(View.VISIBLE);
        navBar.addRightIconButton(com.valnevex.zaka.R.drawable.ic_compose_message, new ComposeClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.getArguments() != null) {
            // Bundle.getInt returns 0 when the key is missing, so an argument bundle without "tab"
            // also starts on the inbox.
            initialTab  = this.getArguments().getInt("tab");
        }
        else {
            initialTab = 0;
        }
        // onResume applies currentTab, so it starts on the requested tab.
        currentTab = initialTab;


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container nothing is inflated and null is returned, and Android then skips
        // onViewCreated.
        View view = (container == null) ? null : inflater.inflate(com.valnevex.zaka.R.layout.fragment_message_center, container, false);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        selectTab(currentTab);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pager = (ViewPager)findViewById2(R.id.pager);
        pagerAdapter = new MessagesPagerAdapter(this, getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        // Converts 4 dp into pixels for the current screen density; at a density of 2.0 this is 8
        // px, truncated to int.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // The start page is set before the listener is added, so this first move does not call
        // selectTab; onResume does that.
        pager.setCurrentItem(initialTab);
        // From here each page change from a swipe calls selectTab with the new position, keeping
        // the tab labels in step.
        pager.addOnPageChangeListener(new TabPageChangeListener(this));


        // Built after the view exists, since setupMenu looks up menu_dropdown through
        // findViewById2.
        setupMenu();

        // selectTab needs these labels, and it first runs from onResume, after this method has set
        // them.
        inboxTab = (TextView)findViewById2(R.id.tab_inbox);
        inboxTab.setOnClickListener(new InboxTabClickListener(this));

        sentTab = (TextView)findViewById2(R.id.tab_send);
        sentTab.setOnClickListener(new SentTabClickListener(this));

    }

    /**
     * Kept across view recreation while the fragment instance lives; onResume reapplies it. It
     * starts from the "tab" argument.
     */
    private int currentTab = 0;
}
