/*
 * Lets the user pick recipients on two pager tabs, places and friends, working on two lists handed
 * in by the caller. onViewCreated makes sure both lists exist and remembers the first merchant, or
 * else the first friend, as selection. It then builds the tabs and pager; tab taps and page swipes
 * both go through selectTab. commitSelection empties both lists and puts selection back into the
 * matching one, and it runs on back and on every isNavigable call.
 */
package com.valnevex.zaka.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.view.container.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class SelectRecipientsFragment extends BaseFragment {
    public static final String TAG = SelectRecipientsFragment.class.getSimpleName();

    private ViewPager pager;
    private RecipientsPagerAdapter pagerAdapter;
    private TextView placesTab;
    private TextView friendsTab;

    private int selectedTab = 0;
    /**
     * Holds the first merchant, or else the first friend, found in onViewCreated. It is null if
     * both lists were empty.
     */
    private Object selection;

    /**
     * These lists are shared by reference with the caller and, through RecipientsPagerAdapter,
     * with the picker pages.
     */
    List<BaseMerchant> merchants;
    List<Friend> friends;

    public static SelectRecipientsFragment newInstance(List<BaseMerchant> merchants, List<Friend> friends) {
        SelectRecipientsFragment fragment = new SelectRecipientsFragment();
        fragment.merchants = merchants;
        fragment.friends = friends;

        return fragment;
    }

    /**
     * For example, merchants [A, B] and friends [C] give selection A, and afterwards merchants is
     * [A] and friends is []. A selection of any other type, or none, leaves both lists empty.
     */
    final void commitSelection(){
        if(this.merchants != null){
            this.merchants.clear();
        }

        if(this.friends != null){
            this.friends.clear();
        }

        if(this.selection != null) {
            if(this.selection instanceof BaseMerchant){
                if(this.merchants != null){
                    this.merchants.add((BaseMerchant)this.selection);
                }
            }else if(this.selection instanceof Friend){
                if(this.friends != null){
                    this.friends.add((Friend)this.selection);
                }
            }
        }
    }

    /**
     * Tab 0 is places and tab 1 is friends. The chosen tab gets white text on the accent colour,
     * the other gets dark gray on white, and the pager moves to the chosen page. Any other value
     * does nothing.
     */
    final void selectTab(int tab) {
        switch (tab) {
            case 0:
                // Any exception, such as one from a detached fragment whose getActivity() is null,
                // is printed and swallowed.
                try {

                    selectedTab = 0;

                    placesTab.setTextColor(getActivity().getResources().getColor(R.color.white));
                    placesTab.setBackgroundColor(getActivity().getResources().getColor(R.color.i_heart_local));

                    friendsTab.setTextColor(getActivity().getResources().getColor(R.color.ihl_dark_gray_color));
                    friendsTab.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

                    pager.setCurrentItem(selectedTab);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 1:
                try {

                    selectedTab = 1;

                    friendsTab.setTextColor(getActivity().getResources().getColor(R.color.white));
                    friendsTab.setBackgroundColor(getActivity().getResources().getColor(R.color.i_heart_local));

                    placesTab.setTextColor(getActivity().getResources().getColor(R.color.ihl_dark_gray_color));
                    placesTab.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

                    pager.setCurrentItem(selectedTab);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void setupBackButton(NavigationBar navBar) {
        super.setupBackButton(navBar);

        navBar.getTitleView().setText(R.string.message_choose_merchant_title);
        navBar.getLeftIcon().setImageResource(R.drawable.nav_back);
        // Back is handled by BackClickListener, and the right-hand save button posts the result.
        navBar.getLeftIcon().setOnClickListener(new BackClickListener(this));
        navBar.addRightIconButton(R.drawable.nav_save, new SaveClickListener(this));

    }

    @Override
    public boolean isNavigable() {
        // The selection is committed each time navigation is checked, before the base class
        // answers.
        commitSelection();
        
        return super.isNavigable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }

        return inflater.inflate(R.layout.fragment_select_recipients_center, container, false);
    }

    @Override
    public void onDestroyView() {
        AnalyticsHelper.sendEndScreen(getActivity(), getResources().getString(R.string.google_analytics_messages_select_recipient));

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsHelper.sendScreenView(getActivity(), getResources().getString(R.string.google_analytics_messages_select_recipient));

        // Missing lists are replaced with empty ones so later code never sees null. The caller
        // does not see these new lists.
        if(this.merchants == null){
            this.merchants = new ArrayList<>();
        }

        if(this.friends == null){
            this.friends = new ArrayList<>();
        }

        if(!this.merchants.isEmpty()){
            selection = this.merchants.get(0);
        }else if(!this.friends.isEmpty()){
            selection = this.friends.get(0);
        }

        placesTab = (TextView) findViewById2(R.id.tab_places);
        placesTab.setOnClickListener(new PlacesTabClickListener(this));

        friendsTab = (TextView) findViewById2(R.id.tab_friends);
        friendsTab.setOnClickListener(new FriendsTabClickListener(this));

        pager = (ViewPager) findViewById2(R.id.pager);
        // A limit of 2 keeps both pages alive while the other one is shown.
        pager.setOffscreenPageLimit(2);

        this.pagerAdapter = new RecipientsPagerAdapter(this, getChildFragmentManager());
        pager.setAdapter(this.pagerAdapter);

        // Converts 4 dp to pixels, for example 8 px at a density of 2.0, and truncates any
        // fractional part.
        int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());

        pager.addOnPageChangeListener(new TabPageChangeListener(this));

        pager.setPageMargin(pageMargin);
        pager.setCurrentItem(0);
    }
}
