/*
 * Shows another user's profile on top of UserProfileFragment. It supplies that user's id, name and
 * image from the Friend passed to newInstance, and chooses which friendship status view to show.
 * setupProfileButtons reads AppDatabase.DB to make one of four status containers visible, then
 * wires the add, decline, accept and is-friend buttons to listener objects that hold this
 * fragment. Server calls report back through callback classes such as FriendRequestCallback, which
 * hand follow-up UI work to runIfAdded as Runnable tasks that reach back into this fragment's
 * package-private fields and methods. Screen analytics are sent in onViewCreated and closed in
 * onDestroyView under the same screen name.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.EventBusHolder;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.event.LoadEvent;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.PhotoRecommendationObject;
import com.valnevex.zaka.sync.MixpanelTracker;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.recommend.RecommendListFragment;
import com.valnevex.zaka.ui.fragment.navigation.userprofile.FriendListFragment;
import com.valnevex.zaka.ui.fragment.navigation.userprofile.FriendPlacesFragment;
import com.valnevex.zaka.data.AppDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendProfileFragment extends UserProfileFragment
{
	/**
	 * Set only by newInstance and not stored in the fragment's arguments; most methods below
	 * dereference it without a null check, so the fragment must be created through newInstance.
	 */
	Friend	friend;

	View	addFriendButton, requestSentButton, isFriendButton;

	private View	declineButton, acceptButton;

	private TextView	requestMessageView;

	/**
	 * Starts RefreshFriendsTask on a new plain thread rather than on the main thread.
	 */
	final void setupHeader()
	{
		new Thread( new RefreshFriendsTask( this ) ).start();
	}

	public static FriendProfileFragment newInstance( Friend friend )
	{
		FriendProfileFragment fragment = new FriendProfileFragment();
		fragment.friend = friend;
		return fragment;
	}

	/**
	 * Builds the properties for the "Send Friend Request" event; a JSONException from put is only
	 * printed, so the event is still tracked with whatever keys were added before it.
	 */
	private void sendFriendRequestEvent( String events, int id )
	{
		JSONObject data = new JSONObject();

		try
		{
			data.put( "AndroidObjectName", events );
			data.put( "FriendUserID", id );
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		MixpanelTracker.INSTANCE.track( "Send Friend Request", data );
	}

	void sendFriendRequest( Friend friend )
	{
		ApiRequests.removeFriend( new FriendRequestCallback( this, friend ), friend.userID );
	}

	final void unfriend( Friend friend )
	{
		showDefaultLoading();
		ApiRequests.addFriend( friend.getUserID(), new AcceptFriendCallback( this, friend ) );
	}

	/**
	 * Called from each branch of setupProfileButtons and from FriendRequestAddedTask just before
	 * one status container is made visible; it hands HideProfileButtonsTask to runIfAdded.
	 */
	final void setupSwipeRefresh()
	{
		runIfAdded( new HideProfileButtonsTask( this ) );
	}

	/**
	 * The friend's full name is formatted into the removal message, and ProfileRefreshListener is
	 * passed as the dialog's listener.
	 */
	final void onFriendStatusClicked()
	{
		showConfirm( getString( R.string.app_title ), String.format( getString( R.string.friend_remove_message ), friend.getFullName() ), getString( R.string.button_yes ), getString( R.string.button_no ), new ProfileRefreshListener( this ) );
	}

	final void setupScrollView()
	{
		sendFriendRequestEvent( "tapAddFriendInProfile", friend.userID );
		ApiRequests.addFriend( friend.userID, new SelfConfirmCallback( this ) );
	}

	@Override
	protected void onPhotosLoaded( boolean loadMore, List<PhotoRecommendationObject> objects, int position )
	{
		// Copies the loaded list so RecommendListFragment gets its own ArrayList; later changes
		// the caller makes to objects do not reach it.
		ArrayList<PhotoRecommendationObject> result = new ArrayList<>( objects );

		// The hosting activity must be a HomeActivity; the cast on the next line throws
		// ClassCastException otherwise.
		RecommendListFragment fragment = RecommendListFragment.create( EventBusHolder.FRIEND_PROFILE_PUBLIC_RECOMMEND, result, position, friend.getUserID(), friend.getName(), friend.getImageID() );
		((HomeActivity) getActivity()).showFragment( fragment );
	}

	@Override
	protected int getUserId()
	{
		return friend.getUserID();
	}

	@Override
	protected String getFullName()
	{
		return friend.getFullName();
	}

	@Override
	protected int getImageId()
	{
		return friend.getImageID();
	}

	@Override
	protected String getTitle()
	{
		return getString( R.string.friend_profile );
	}

	/**
	 * Finds every status view first, then checks AppDatabase.DB in a fixed order: active friend,
	 * then isSelfConfirmed, then isFriendConfirmed, else none. The first match wins, so a user who
	 * is an active friend shows is_friend_view even if a pending-request flag is also stored.
	 * Example: a friend with userID 42 found by getActiveFriendByCustomerId("42") shows
	 * is_friend_view only.
	 */
	@Override
	protected void setupProfileButtons()
	{
		addFriendButton = findViewById2( R.id.add_friend_button );
		requestSentButton = findViewById2( R.id.request_friend_sent_button );

		isFriendButton = findViewById2( R.id.is_friend_button );

		declineButton = findViewById2( R.id.decline_button );
		acceptButton = findViewById2( R.id.accept_button );

		requestMessageView = (TextView) findViewById2( R.id.friend_request_message );

		// The active-friend lookup takes the id as a String, while the two pending-request checks
		// take the int id.
		if ( AppDatabase.DB.getActiveFriendByCustomerId( String.valueOf( friend.userID ) ) != null )
		{
			setupSwipeRefresh();

			findViewById2( R.id.is_friend_view ).setVisibility( View.VISIBLE );
			isFriendButton.setOnClickListener( new HideRefreshClickListener( this ) );

		}
		else if ( AppDatabase.DB.isSelfConfirmed( friend.userID ) )
		{
			/**
			 * show cancel request button
			 */
			setupSwipeRefresh();

			findViewById2( R.id.friend_request_sent_view ).setVisibility( View.VISIBLE );
		}
		else if ( AppDatabase.DB.isFriendConfirmed( friend.userID ) )
		{
			/**
			 * show accept request button
			 */
			setupSwipeRefresh();

			findViewById2( R.id.friend_request_view ).setVisibility( View.VISIBLE );

		}
		else
		{
			/**
			 * show add friend request button
			 */
			setupSwipeRefresh();

			findViewById2( R.id.add_friend_view ).setVisibility( View.VISIBLE );
		}

		// These listeners and the request message are set whichever branch ran above.
		addFriendButton.setOnClickListener( new FriendRequestSentClickListener( this ) );

		declineButton.setOnClickListener( new FriendActionClickListener( this ) );

		acceptButton.setOnClickListener( new OpenUserClickListener( this ) );

		requestMessageView.setText( String.format( getString( R.string.friend_sent_request_message ), friend.getFullName() ) );
	}

	/**
	 * Runs FriendProfileRefreshTask, which calls updateCounts, then asks the server for the
	 * friend's user info; ProfileCountsCallback handles the reply.
	 */
	@Override
	protected void onSectionsLoaded()
	{
		runIfAdded( new FriendProfileRefreshTask( this ) );
		ApiRequests.getFriendUserInfo( new ProfileCountsCallback( this ), friend.userID );
	}

	@Override
	protected void openPlacesList()
	{
		// Unlike most members, these two navigation methods tolerate a null friend and then do
		// nothing.
		if ( friend != null )
		{
			((HomeActivity) getActivity()).showFragment( FriendPlacesFragment.newInstance( friend ) );
		}
	}

	@Override
	protected void openFriendsList()
	{
		if ( friend != null )
		{
			((HomeActivity) getActivity()).showFragment( FriendListFragment.newInstance( friend ) );
		}
	}

	@Override
	public void onDestroyView()
	{
		// Closes the screen view opened in onViewCreated under the same
		// google_analytics_friend_profile_screen name, before super.onDestroyView runs.
		AnalyticsHelper.sendEndScreen( getActivity(), getResources().getString( R.string.google_analytics_friend_profile_screen ) );

		super.onDestroyView();
	}

	/**
	 * greenrobot EventBus delivers each posted LoadEvent here on the main thread while this
	 * fragment is registered; it reloads the friends and places sections.
	 */
	public void onEventMainThread( LoadEvent event )
	{
		refreshFriends();
		refreshPlaces();
	}

	@Override
	public void onViewCreated( View view, Bundle savedInstanceState )
	{
		super.onViewCreated( view, savedInstanceState );

		AnalyticsHelper.sendScreenView( getActivity(), getResources().getString( R.string.google_analytics_friend_profile_screen ) );
		// Logs a view of this friend's profile, with the friend's user id as the entity id and the
		// customer entity type.
		EventService.getInstance().logEvent( getString( R.string.custom_tracker_friendprofile ), getString( R.string.custom_tracker_view ), friend.getUserID(), getString( R.string.custom_tracker_entity_type_customer ), null, null );
	}
}
