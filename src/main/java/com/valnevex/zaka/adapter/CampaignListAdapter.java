/*
 * Adapts a list of groups to an expandable list, where each group's type picks its children: type
 * 1 holds campaigns and type 2 holds nearby deals. Child rows share one recycled layout with a
 * view holder, and their click listeners call back into this adapter to open items and report
 * state changes through PlaceApi. The expansion of each group type is kept in two flags that
 * onGroupExpanded and onGroupCollapsed update and getGroupView reapplies on each header draw.
 * notifyDataSetChanged refreshes each item's saved flag from the local database before the list
 * redraws.
 */
package com.valnevex.zaka.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.LabeledFlagEvent;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.Campaign;
import com.valnevex.zaka.model.CampainGroup;
import com.valnevex.zaka.model.NearbyDeals;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.navigation.campaign.GoodiesDetailFragment;
import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.view.AutoHighlightImageView;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class CampaignListAdapter extends BaseExpandableListAdapter {

	/**
	 * Expansion state shared by all type-2 groups; it starts true, so deal groups open on the
	 * first draw.
	 */
	public boolean isDealExpanded = true ;

	/**
	 * The listener classes in this package read and modify these lists directly, and the caller's
	 * list is stored as given, so removals change it too.
	 */
	List<CampainGroup> groups;
	/**
	 * Used for inflating, Picasso and fragment navigation; openCampaign casts it to HomeActivity.
	 */
	Activity activity;

	public CampaignListAdapter(Activity activity, List<CampainGroup> listCampain) {
		this.groups = listCampain;
		this.activity = activity;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The group's type chooses the backing list; any type other than 1 or 2 yields null.
		CampainGroup group = groups.get(groupPosition);

		Object obj = null ;

		switch (group.type) {

			case 1:
				obj = groups.get(groupPosition).listCampaign.get(childPosition);
				break;

			case 2:

				obj = groups.get(groupPosition).nearbyDealsList.get(childPosition);
				break;

		}

		return obj;
	}

	/**
	 * Child ids are plain positions; since hasStableIds returns false, the list does not expect
	 * them to stay tied to one item.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		return bindChildView(groupPosition, childPosition, convertView, parent);
	}

	/**
	 * Reports a state such as HIDE for the session user, with PrintErrorCallback handling the
	 * reply.
	 */
	void updateCampaignStatus(Campaign campaign, String status) {
		PlaceApi.updateCampaignState(CurrentSession.CURRENT.getUser().getUserId(), campaign.campaignID, status,
				new PrintErrorCallback(this));
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Falls back to 0 for an unknown type, and also when the lookup throws, for example on an
		// out-of-range position or a null child list, after printing the trace.
		int count = 0;
		try {
			CampainGroup group = groups.get(groupPosition);

			switch (group.type) {

				case 1:
					return group.listCampaign.size();
				case 2:
					return group.nearbyDealsList.size();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Null only for a null or empty list; a bad position in a non-empty list still throws from
		// get.
		return groups != null && !groups.isEmpty() ? groups.get(groupPosition)
				: null;
	}

	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A fresh header is inflated on every call; convertView is never reused here.
		int layoutId = R.layout.local_tab_item_header;

		View view = LayoutInflater.from(activity).inflate(layoutId, parent,
				false);
		GroupViewHolder viewHolder = new GroupViewHolder(this);
		viewHolder.title = (TextView) view
				.findViewById(R.id.goodies_local_tab_item_header);
		viewHolder.subtitle = (TextView) view
				.findViewById(R.id.badge_count);
		viewHolder.arrow = (ImageView) view.findViewById(R.id.collapse);

		// Positions past the end and null groups keep the plain inflated header with its default
		// texts.
		if ( groupPosition < groups.size() && groups.get(groupPosition) != null)
		{
			viewHolder.title.setText(groups.get(groupPosition).name);
			viewHolder.subtitle.setVisibility(View.GONE);


			// For campaign groups the stored flag, not the list's own memory, decides whether the
			// group is open, and it is reapplied on each draw.
			if ( groups.get(groupPosition).type == 1 )
			{
				if ( isCampaignExpanded )
				{
					((ExpandableListView) parent).expandGroup(groupPosition);
				}
				else
				{
					((ExpandableListView) parent).collapseGroup(groupPosition);
				}

				// Posted on every header bind, so subscribers can receive the same name and state
				// many times as the list redraws.
				de.greenrobot.event.EventBus.getDefault().post(new LabeledFlagEvent(true, groups.get(groupPosition).name, isCampaignExpanded));

				// campaign groups show no header row
				view = new View(activity);

			}
			else if ( groups.get(groupPosition).type == 2)
			{
				// Deal headers show the arrow matching isDealExpanded and force the list into that
				// state.
				viewHolder.arrow.setImageResource(isDealExpanded ? R.drawable.ihl_expanded_arrow : R.drawable.ihl_collapsed_arrow);

				if (isDealExpanded) {
					((ExpandableListView) parent).expandGroup(groupPosition);
				} else {
					((ExpandableListView) parent).collapseGroup(groupPosition);
				}
			}
		}

		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Reuses the holder tagged on convertView when one is given; otherwise it inflates
	 * goodies_nearby_item and looks up the subviews only once, at creation.
	 */
	private View bindChildView(final int groupPosition,
			final int childPosition, View convertView, ViewGroup parent) {

		ItemViewHolder viewHolder;

		if (convertView != null) {
			viewHolder = (ItemViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.goodies_nearby_item, parent, false);

			viewHolder = new ItemViewHolder();
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.deal_popup_tags);
			viewHolder.badge = (ImageView) convertView
					.findViewById(R.id.campain_saved);
			viewHolder.title = (TextView) convertView.findViewById(R.id.name);
			viewHolder.subtitle = (TextView) convertView
					.findViewById(R.id.td_desc_campaign);
			viewHolder.price = (TextView) convertView.findViewById(R.id.title);
			viewHolder.distance = (TextView) convertView
					.findViewById(R.id.td_days_remaining);
			viewHolder.rating = (TextView) convertView
					.findViewById(R.id.td_days_remaining_desc);
			viewHolder.highlightImage = (AutoHighlightImageView) convertView
					.findViewById(R.id.menu_button);
			viewHolder.row = (View) convertView
					.findViewById(R.id.container_miles);
			viewHolder.category = (TextView) convertView
					.findViewById(R.id.miles);
			viewHolder.footer = (TextView) convertView.findViewById(R.id.nearby_deals_list_empty);
			convertView.setTag(viewHolder);
		}

		// Reset on every bind because a recycled row may still show the empty-deals footer from an
		// earlier deal group.
		viewHolder.footer.setVisibility(View.GONE);

		Campaign campaign = null;
		CampainGroup group = groups.get(groupPosition);

		if (group.type == 1) {
			campaign = group.listCampaign.get(childPosition);
			if (campaign != null) {
				viewHolder.title.setText(campaign.merchantName);
				viewHolder.price.setText(campaign.title);
				viewHolder.subtitle.setText(campaign.description);
				viewHolder.distance.setText(String.valueOf(campaign.getDays()));
				viewHolder.rating.setText(campaign.getDaysRemaining());

				// An empty or exactly "0" distance hides the row but keeps its space. Otherwise
				// commas are stripped before parsing, so "1,234.56" becomes 1234.56 and shows as
				// "1,234.6", then "Miles" and "away" on new lines.
				if ( TextUtils.isEmpty(campaign.getDistanceInMiles()) || campaign.getDistanceInMiles().equals ( "0" ) ) {
					viewHolder.row.setVisibility ( View.INVISIBLE );
				} else {
					viewHolder.row.setVisibility ( View.VISIBLE );
					viewHolder.category.setText(String.format("%s\nMiles\naway",
							formatMiles(Double.parseDouble(campaign.getDistanceInMiles().trim().replaceAll(",", "")))));
				}

				// Thumbnails are resized to 100 density-scaled pixels square, center-cropped, and
				// decoded as RGB_565.
				Picasso.with(activity)
						.load(ImageUrls.getThumbUrl(campaign.getImageID()))
						.placeholder(R.drawable.defaultimage_listview)
						.resize(ScreenUtils.scaleForDensity(100),ScreenUtils.scaleForDensity(100))
						.centerCrop()
						.config(Bitmap.Config.RGB_565).into(viewHolder.image);

				// An empty or UNREAD status counts as unread and gets bold title and price; any
				// other status gets regular and light faces. The same flag tells the click
				// listener whether to mark the campaign READ.
				boolean plain = TextUtils.isEmpty(campaign.status)
						|| campaign.status.equals("UNREAD");

				if ( plain )
				{
					viewHolder.title.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf"));
					viewHolder.price.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf"));
				}
				else
				{
					viewHolder.title.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
					viewHolder.price.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));
				}

				viewHolder.highlightImage.setVisibility(View.VISIBLE);
				// The listener carries the group position so a later delete removes the campaign
				// from the right group's list.
				viewHolder.highlightImage
						.setOnClickListener(new CampaignMenuClickListener2(
								this, campaign, groupPosition));
				// isSaved holds the value last computed in notifyDataSetChanged from the database.
				viewHolder.badge.setVisibility(campaign.isSaved ? View.VISIBLE
						: View.GONE);

				convertView.setOnClickListener(new CampaignItemClickListener(
						this, plain, campaign, groupPosition, childPosition));
			}
		} else if (group.type == 2) {

			// A deal row shows only the first deal of the nearby entry, and the menu button is
			// hidden for deals.
			NearbyDeals deals = group.nearbyDealsList.get(childPosition);

			if ( deals != null && deals.getDealsList() != null && deals.getDealsList().length > 0 ) {
				viewHolder.highlightImage.setVisibility ( View.GONE );
				viewHolder.title.setText ( deals.getName () );
				viewHolder.price.setText ( deals.getDealsList ()[0].getTitle () );
				viewHolder.subtitle.setText ( deals.getDealsList ()[0].getDescription () );
				viewHolder.distance.setText ( String.valueOf ( deals.getDealsList ()[0].getDays () ) );
				viewHolder.rating.setText ( deals.getDealsList ()[0].getDaysRemaining () );
				// Unlike campaign rows, the distance is always parsed and the row always shown.
				viewHolder.category.setText ( String.format ( "%s\nMiles\naway", formatMiles ( Double.parseDouble (
						deals.getDistanceInMiles ().trim ().replaceAll ( ",", "" ) ) ) ) );
				viewHolder.row.setVisibility ( View.VISIBLE );

				viewHolder.title.setTypeface ( TypefaceCache.INSTANCE.getTypeface ( "fonts/Lato-Regular.ttf" ) );
				viewHolder.price.setTypeface ( TypefaceCache.INSTANCE.getTypeface ( "fonts/Lato-Light.ttf" ) );

				Picasso.with ( activity )
						.load ( ImageUrls.getThumbUrl( deals.getDealsList ()[0].getImageID ()) )
						.placeholder ( R.drawable.defaultimage_listview )
						.resize( ScreenUtils.scaleForDensity( 100 ), ScreenUtils.scaleForDensity ( 100 ) )
						.centerCrop().config ( Bitmap.Config.RGB_565 )
						.into ( viewHolder.image );

				viewHolder.badge.setVisibility ( deals.isSaved ? View.VISIBLE
						: View.GONE );

				convertView.setOnClickListener ( new DealClickListener ( this, deals ) );
			}
			else
			{
				// A null entry, or one with no deals, becomes an empty-state row reading "No "
				// plus the group name, and any listener left from a recycled row is cleared.
				viewHolder.footer.setVisibility ( View.VISIBLE );
				viewHolder.footer.setText ( "No " + group.name );

				convertView.setOnClickListener ( null );
			}

		}

		return convertView;
	}

	/**
	 * Rounds to two decimals first, then prints exactly one fraction digit with US grouping: 12
	 * gives "12.0" and 1234.56 gives "1,234.6".
	 */
	public static String formatMiles(double value){
		value = (double)Math.round(value * 100d) / 100d;
		NumberFormat nf = NumberFormat.getInstance(Locale.US);
		nf.setMaximumFractionDigits(1);
		nf.setMinimumFractionDigits(1);
		nf.setMaximumIntegerDigits(15);
		return nf.format(value);
	}
	/**
	 * Requires the hosting activity to be a HomeActivity, since it is cast without a check.
	 */
	void openCampaign(Campaign campaign) {
		GoodiesDetailFragment fragment = GoodiesDetailFragment.newInstance(campaign);
		((HomeActivity) activity).showFragment(fragment);
	}

	/**
	 * Expansion state for type-1 groups; false by default, so campaign groups start collapsed.
	 */
	public boolean isCampaignExpanded = false ;

	@Override
	public void onGroupCollapsed(int groupPosition) {

		// Records the collapse in the flag for the group's type, so the next getGroupView keeps
		// every group of that type collapsed.
		if ( groupPosition < groups.size() && groups.get(groupPosition) != null) {

			if (groups.get(groupPosition).type == 1) {


				isCampaignExpanded = false ;

			} else if (groups.get(groupPosition).type == 2) {


				isDealExpanded = false;
			}
		}

		super.onGroupCollapsed(groupPosition);
	}

	@Override
	public void onGroupExpanded(int groupPosition) {


		// Mirrors onGroupCollapsed, setting the type's flag to true so headers keep the group
		// open.
		if ( groupPosition < groups.size() && groups.get(groupPosition) != null) {

			if (groups.get(groupPosition).type == 1) {

				isCampaignExpanded = true ;

			} else if (groups.get(groupPosition).type == 2) {
				isDealExpanded = true;
			}
		}
		super.onGroupExpanded(groupPosition);

	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		// Every child is selectable, so row taps reach the listeners set in bindChildView.
		return true;
	}

	@Override
	public void notifyDataSetChanged() {

		// Before the redraw, each campaign, and the first deal of each nearby entry, is looked up
		// by id in the local database. An item counts as saved only when it is stored, accepted
		// and not declined; an item missing from the database is unsaved.
		for (CampainGroup group : groups) {
			if (group.type == 1) {
				for (Campaign campaign : group.listCampaign) {
					if (campaign != null) {
						Campaign campaignFromDB = AppDatabase.DB
								.getCampaignById(campaign.getCampaignID());
						campaign.isSaved = campaignFromDB != null
								&& campaignFromDB.toAccepted()
								&& !campaignFromDB.isDeclined();
					}
				}
			} else if (group.type == 2) {
				for (NearbyDeals nearby : group.nearbyDealsList) {
					if(nearby!=null && nearby.getDealsList() != null && nearby.getDealsList().length>0){
						Campaign campaignFromDB = AppDatabase.DB
								.getCampaignById(nearby.getDealsList()[0].getCampaignID());
						nearby.isSaved = campaignFromDB != null
								&& campaignFromDB.toAccepted()
								&& !campaignFromDB.isDeclined();
					}
				}
			}
		}
		super.notifyDataSetChanged();
	}

	/**
	 * Reports a state for a campaign id, with MarkReadCallback receiving that id.
	 */
	final void updateDealStatus(String state, int campaignId) {
		PlaceApi.updateCampaignState(CurrentSession.CURRENT.getUser().getUserId(), campaignId, state, new MarkReadCallback(this, campaignId));
	}

	/**
	 * Raises the first deal's counter and reports READ. It then opens the stored campaign when the
	 * database has one, or else a Campaign built from the deal and its merchant fields.
	 */
	void openNearbyDeal(NearbyDeals deals) {
		if(deals!=null){
			int count = deals.getDealsList()[0].getCounter();
			// the deal and the opened campaign both get the incremented counter
			deals.getDealsList()[0].setCounter(++count);
			sendDealStatus("READ", deals.getDealsList()[0].getCampaignID());

			Campaign campaign = new Campaign();
			Campaign campaign1 = AppDatabase.DB.getCampaignById(deals.getDealsList()[0].getCampaignID());

			if ( campaign1 != null )
			{
				GoodiesDetailFragment dealFragment = GoodiesDetailFragment
						.newInstance(campaign1, true);
				// The fragment is shown only when the activity is a HomeActivity; otherwise
				// nothing opens.
				if (activity instanceof HomeActivity) {
					((HomeActivity) activity).showFragment(dealFragment);
				}
			}
			else {
				campaign.setCampaignID(deals.getDealsList()[0].getCampaignID());
				campaign.setTitle(deals.getDealsList()[0].getTitle());
				campaign.setDescription(deals.getDealsList()[0].getDescription());
				campaign.setCounter(count);
				campaign.setImageID(deals.getDealsList()[0].getImageID());
				campaign.setMerchantID(deals.getMerchantID());
				campaign.setMerchantName(deals.getName());
				campaign.setMerchantAddress(deals.getAddress());
				campaign.setDateStart(deals.getDealsList()[0].getDateStart());
				campaign.setDateEnd(deals.getDealsList()[0].getDateEnd());
				campaign.setPromoCodeType(deals.getDealsList()[0]
						.getPromoCodeType());
				campaign.setRecurringType(deals.getDealsList()[0]
						.getRecurringType());
				campaign.setPromoCode(deals.getDealsList()[0]
						.getPromoCode());
				GoodiesDetailFragment dealFragment = GoodiesDetailFragment.newInstance(
						campaign, true);
				if (activity instanceof HomeActivity) {
					((HomeActivity) activity).showFragment(dealFragment);
				}
			}
		}
	}

	/**
	 * Fire-and-forget state report; EmptyCallback handles the reply.
	 */
	private void sendDealStatus(String state, int campaignId) {
		PlaceApi.updateCampaignState(CurrentSession.CURRENT.getUser().getUserId(), campaignId, state, new EmptyCallback(this));
	}

}
