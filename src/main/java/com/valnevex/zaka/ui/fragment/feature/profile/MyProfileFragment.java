/*
 * Shows the signed-in user's own profile. The user id is taken from the current session when the
 * fragment is created. When a photo section reports a tapped photo, it opens a recommendation
 * list, and it logs the screen view and the time spent on the screen. Its onEventMainThread
 * handlers follow the event bus naming convention, so once registered they run on the main thread.
 * Each handler maps one event type to a parent reload: refreshPhotos, refreshFriends,
 * refreshPlaces or resetFriends.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.os.Bundle;
import android.view.View;

import com.valnevex.zaka.EventBusHolder;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.event.BaseMerchantChangeEvent;
import com.valnevex.zaka.event.CloseEvent;
import com.valnevex.zaka.event.ConfirmEvent;
import com.valnevex.zaka.event.ExplorePhotoEvent;
import com.valnevex.zaka.event.FinishEvent;
import com.valnevex.zaka.event.FriendEvent;
import com.valnevex.zaka.event.ImportEvent;
import com.valnevex.zaka.event.LoadEvent;
import com.valnevex.zaka.event.MerchantLoadedEvent;
import com.valnevex.zaka.event.NextEvent;
import com.valnevex.zaka.event.NonMerchantEvent;
import com.valnevex.zaka.event.TimestampEvent;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.PhotoRecommendationObject;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.recommend.RecommendListFragment;

import java.util.ArrayList;
import java.util.List;

public class MyProfileFragment extends UserProfileFragment
{
    /**
     * Assigned only in newInstance, from the session user; nothing else in the class writes it.
     */
    private int userId;

    /**
     * Reads the user id once at creation, so a later change of session user does not update an
     * existing fragment.
     */
    public static UserProfileFragment newInstance()
    {
        MyProfileFragment fragment = new MyProfileFragment();
        fragment.userId = CurrentSession.CURRENT.getUser().getUserId();
        return fragment;
    }

    /**
     * Chooses the public or private bus key, and then shows the list with currentIndex passed
     * through unchanged. The name and image always come from the session user, not from the
     * photos.
     */
    @Override
    protected void onPhotosLoaded(boolean isPublic, List<PhotoRecommendationObject> photos, int currentIndex )
    {
        // The list is copied into a new ArrayList, the type create takes, so the caller's list is
        // not handed on.
        ArrayList<PhotoRecommendationObject> recommendations = new ArrayList(photos);
        RecommendListFragment fragment;
        if(isPublic)
        {
            fragment = RecommendListFragment.create(EventBusHolder.MY_PROFILE_PUBLIC_RECOMMEND, recommendations, currentIndex, userId, CurrentSession.CURRENT.getUser().getName(), CurrentSession.CURRENT.getUser().getImageId());
            ((HomeActivity)getActivity()).showFragment(fragment);
        } else
        {
            fragment = RecommendListFragment.create(EventBusHolder.MY_PROFILE_PRIVATE_RECOMMEND, recommendations, currentIndex, userId, CurrentSession.CURRENT.getUser().getName(), CurrentSession.CURRENT.getUser().getImageId());
            ((HomeActivity)getActivity()).showFragment(fragment);
        }
    }

    /**
     * Left empty, so the own profile adds no extra actions.
     */
    public void setupActions()
    {
    }
    
    /**
     * Replaces the parent's user id lookup with the id captured in newInstance.
     */
    @Override
    protected int getUserId() {
    	return userId;
    }

    /**
     * Delegates to the parent; it adds no behavior of its own.
     */
    @Override
    protected String getTitle() {
    	return super.getTitle();
    }

    @Override
    protected void setupProfileButtons()
    {
        super.setupProfileButtons();
    }

    @Override
    protected void onSectionsLoaded()
    {
        super.onSectionsLoaded();
    }

    /**
     * Sends the time the screen was visible, measured from the parent's startTime, before the
     * parent tears down the view.
     */
    @Override
    public void onDestroyView()
    {
        AnalyticsHelper.sendScreenTiming(getActivity(), getResources().getString(R.string.google_analytics_my_profile_screen), startTime);
        super.onDestroyView();
    }

    /**
     * A close event resets the friend state instead of fetching it again.
     */
    public void onEventMainThread(CloseEvent closeevent)
    {
        resetFriends();
    }

    /**
     * Timestamp and explore-photo events both reload the photo sections.
     */
    public void onEventMainThread(TimestampEvent timestampevent)
    {
        refreshPhotos();
    }

    public void onEventMainThread(ExplorePhotoEvent explorephotoevent)
    {
        refreshPhotos();
    }

    /**
     * Import, load and friend events reload friends.
     */
    public void onEventMainThread(ImportEvent importevent)
    {
        refreshFriends();
    }

    /**
     * Finish, next, non-merchant, merchant-change, merchant-loaded and confirm events all reload
     * the places section.
     */
    public void onEventMainThread(FinishEvent finishevent)
    {
        refreshPlaces();
    }

    public void onEventMainThread(NextEvent nextevent)
    {
        refreshPlaces();
    }

    public void onEventMainThread(LoadEvent loadevent)
    {
        refreshFriends();
    }

    public void onEventMainThread(FriendEvent friendevent)
    {
        // A FriendEvent with no friend is ignored.
        if(friendevent.friend != null)
        {
            refreshFriends();
        }
    }

    public void onEventMainThread(NonMerchantEvent nonmerchantevent)
    {
        refreshPlaces();
    }

    public void onEventMainThread(BaseMerchantChangeEvent basemerchantchangeevent)
    {
        refreshPlaces();
    }

    public void onEventMainThread(MerchantLoadedEvent merchantloadedevent)
    {
        refreshPlaces();
    }

    public void onEventMainThread(ConfirmEvent confirmevent)
    {
        refreshPlaces();
    }
    
    /**
     * Logs the screen view to analytics and to the custom tracker once the parent has built the
     * view. Null is passed for the four remaining tracker arguments.
     */
    @Override
    public void onViewCreated( View view, Bundle bundle )
    {
        super.onViewCreated(view, bundle);
        AnalyticsHelper.sendScreenView(getActivity(), getResources().getString(R.string.google_analytics_my_profile_screen));
        EventService.getInstance().logEvent(getString(R.string.custom_tracker_myprofile), getString(R.string.custom_tracker_view), null, null, null, null);
    }
}
