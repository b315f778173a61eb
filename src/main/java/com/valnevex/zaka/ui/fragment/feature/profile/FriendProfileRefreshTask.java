/*
 * Runnable that calls updateCounts on the profile fragment; onSectionsLoaded hands it to
 * runIfAdded.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

class FriendProfileRefreshTask implements Runnable
{
	final FriendProfileFragment fragment;

	FriendProfileRefreshTask( FriendProfileFragment fragment )
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		fragment.updateCounts();
	}

}
