/*
 * Reacts to a tap on a chip according to the owning ChipsView's mode at tap time. In Compose mode
 * it posts the chip's IdName on the default EventBus; otherwise it opens a friend or place profile
 * looked up in the local database.
 */
package com.valnevex.zaka.view.container;

import android.view.View;

import de.greenrobot.event.EventBus;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.IdNameEvent;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.IdName;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;

class ChipClickListener implements View.OnClickListener
{
	final ChipsView		owner;
	final IdName		name;
	
	ChipClickListener(ChipsView owner, IdName name)
	{
		this.owner = owner;
		this.name = name;
	}
	
	@Override
	public void onClick(View v)
	{
		if(this.owner.mode.equals(ChipsMode.Compose)) {
			EventBus.getDefault().post(new IdNameEvent(name));			
		}
		else if (name.getType() == IdName.Type.Friend) {
			// Tapping a chip for the current user does nothing, and so does tapping another user
			// who has no local Friend record.
			if (name.getId() != CurrentSession.CURRENT.getUser().getUserId()) {
				Friend friend = AppDatabase.DB.getFriendByUserId(name.getId());
				if (friend != null) {
					((HomeActivity)owner.view.getContext()).showFragment(FriendProfileFragment.newInstance(friend));
				}
			}
		}
		else if (name.getType() == IdName.Type.Place) {
			// A place id is tried first as a merchant id and then as a non-merchant import id; if
			// neither lookup matches, the tap is ignored.
			Merchant m = AppDatabase.DB.getMerchantById(name.getId());
			if( m != null )
				((HomeActivity)owner.view.getContext()).showFragment(PlaceProfileFragment.newInstance(m));
			else
			{
				NonMerchant nm = AppDatabase.DB.getNonMerchantByImportId(name.getId());
				if( nm != null )
					((HomeActivity)owner.view.getContext()).showFragment(PlaceProfileFragment.newInstance(nm));				
			}
		}
	}
}
