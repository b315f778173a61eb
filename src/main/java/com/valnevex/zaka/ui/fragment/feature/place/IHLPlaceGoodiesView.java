/*
 * Shows a merchant's campaigns as a section of up to five fixed rows under a PlaceSectionHeader.
 * setMerchant stores the activity, merchant and load flag. For Merchant instances, getDeals then
 * either asks CustomerApi for open campaigns, or copies stored campaigns into the campaigns list
 * and posts a GoodiesListRefresher to the UI thread. bindCampaigns fills the rows from a list,
 * marks campaigns saved in AppDatabase, and wires an arrow that shows or hides the expand
 * container; toggleExpand animates a view to a height derived from the campaign count.
 * onFinishInflate must run first, because it looks up the row views and creates the campaigns list
 * that getDeals and toggleExpand use.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.CustomerApi;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Campaign;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.view.AutoHighlightImageView;
import com.valnevex.zaka.view.SlideAnimation;

import java.util.ArrayList;
import java.util.List;

public class IHLPlaceGoodiesView extends PlaceSectionHeader {
    /**
     * Supplied by setMerchant and used for Picasso, string lookups, analytics and runOnUiThread;
     * bindCampaigns hides the whole section while it is still null.
     */
    Activity activity;
    
    /**
     * The place whose campaigns are loaded; getDeals does nothing while it is null.
     */
    BaseMerchant merchant;

	/**
	 * Five parallel sets of row views, filled once in initGoodiesViews; index 0 of the bound list
	 * drives the fields ending in 1, index 4 those ending in 5.
	 */
	private RelativeLayout item1Layout, item2Layout, item3Layout, item4Layout, item5Layout;
	private TextView itemName1, itemDesc1, itemName2, itemDesc2, itemName3, itemDesc3, itemName4, itemDesc4, itemName5, itemDesc5;
	private ImageView itemPhoto1, itemPhoto2, itemPhoto3, itemPhoto4, itemPhoto5,
		itemSaved1, itemSaved2, itemSaved3, itemSaved4, itemSaved5;
	private TextView itemDays1, itemDays2, itemDays3, itemDays4, itemDays5;
    
	/**
	 * Working copy filled by getDeals from the local database; it is cleared and refilled in place
	 * rather than replaced, and toggleExpand sizes the expansion from its size.
	 */
	List<Campaign> campaigns;
	/**
	 * When false, getDeals reads only the local database, even if the merchant is not stored
	 * there.
	 */
	private boolean loadFromServer;
	
	
	public IHLPlaceGoodiesView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IHLPlaceGoodiesView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IHLPlaceGoodiesView(Context context) {
		super(context);
	}

	/**
	 * Binds the first five campaigns into the fixed rows and hides any row past the list size, so
	 * rebinding a shorter list hides leftover rows. For example, a list of three shows rows 1 to
	 * 3, hides rows 4 and 5, and makes the expand arrow visible.
	 */
	void bindCampaigns(List<Campaign> data) {
        // An empty or missing list, or no activity yet, hides the section instead of showing empty
        // rows; the activity is needed below for Picasso and string resources.
        if(activity == null || data == null || data.isEmpty()) {
            hide();
            return;
        }

        show();
		
		// The header count uses the full list size, which can exceed the five rows shown here.
		setViewAllCount(data.size());

        // Each of the five blocks repeats the same steps for one index; only the row views and the
        // click listener class differ.
        if(data.size() > 0) {
            Campaign item = data.get(0);

            if(item != null) {
                itemName1.setText(String.format("%s", item.title));
                itemDesc1.setText(item.description);

                // Zero days still counts as running: getDays() of 0 shows "0" followed by
                // getDaysRemainingNew(), while -2 switches to the expired label followed by
                // getDaysAgo().
                if(item.getDays() >= 0){
                    itemDays1.setText(String.format("%s %s", item.getDays(), item.getDaysRemainingNew()));
                } else {
                    itemDays1.setText(String.format("%s %s", activity.getString(R.string.expired_deal), item.getDaysAgo()));
                }

                // RGB_565 uses two bytes per pixel instead of the four of ARGB_8888 and drops
                // transparency; the placeholder shows until the image is loaded.
                Picasso.with(activity)
                    .load(ImageUrls.getImageUrl(item.getImageID()))
                    .config(Bitmap.Config.RGB_565).placeholder(R.drawable.ic_deal_popup_tags).into(itemPhoto1);

                // The saved badge comes from the locally stored copy of the campaign, not from the
                // bound item, so it shows only when that copy is accepted and not declined; a
                // campaign missing from the database never shows it.
                Campaign dbItem = AppDatabase.DB.getCampaignById(item.getCampaignID());

                if (dbItem != null) {
                    itemSaved1.setVisibility(dbItem.toAccepted() && !dbItem.isDeclined()? View.VISIBLE : View.GONE);
                } else {
                    itemSaved1.setVisibility(View.GONE);
                }
            }

            // Each row is given its own listener class, so changing one row's click handling does
            // not affect the other rows.
            item1Layout.setOnClickListener(new CampaignOpenClickListener(this, item));
            item1Layout.setVisibility(View.VISIBLE);
        } else {
            item1Layout.setVisibility(View.GONE);
        }

        if(data.size() > 1) {
            Campaign item = data.get(1);

            if(item != null) {
                itemName2.setText(String.format("%s", item.title));
                itemDesc2.setText(item.description);

                if(item.getDays() >= 0){
                    itemDays2.setText(String.format("%s %s", item.getDays(), item.getDaysRemainingNew()));
                }else{
                    itemDays2.setText(String.format("%s %s", activity.getString(R.string.expired_deal), item.getDaysAgo()));
                }
                Picasso.with(activity)
                    .load(ImageUrls.getImageUrl(item.getImageID()))
                    .config(Bitmap.Config.RGB_565).placeholder(R.drawable.ic_deal_popup_tags).into(itemPhoto2);

                Campaign dbItem = AppDatabase.DB.getCampaignById(item.getCampaignID());
                if (dbItem != null) {
                    itemSaved2.setVisibility(dbItem.toAccepted() && !dbItem.isDeclined() ? View.VISIBLE : View.GONE);
                } else {
                    itemSaved2.setVisibility(View.GONE);
                }
            }

            item2Layout.setOnClickListener(new CampaignViewClickListener(this, item));
            item2Layout.setVisibility(View.VISIBLE);
        } else {
            item2Layout.setVisibility(View.GONE);
        }

        if(data.size() > 2) {
            Campaign item = data.get(2);

            if(item != null) {
                itemName3.setText(String.format("%s", item.title));
                itemDesc3.setText(item.description);

                if(item.getDays() >= 0){
                    itemDays3.setText(String.format("%s %s", item.getDays(), item.getDaysRemainingNew()));
                }else{
                    itemDays3.setText(String.format("%s %s", activity.getString(R.string.expired_deal), item.getDaysAgo()));
                }
                Picasso.with(activity)
                        .load(ImageUrls.getImageUrl(item.getImageID()))
                        .config(Bitmap.Config.RGB_565).placeholder(R.drawable.ic_deal_popup_tags).into(itemPhoto3);

                Campaign dbItem = AppDatabase.DB.getCampaignById(item.getCampaignID());
                if (dbItem != null) {
                    itemSaved3.setVisibility(dbItem.toAccepted() && !dbItem.isDeclined() ? View.VISIBLE : View.GONE);
                } else {
                    itemSaved3.setVisibility(View.GONE);
                }
            }

            item3Layout.setOnClickListener(new CampaignDetailClickListener(this, item));
            item3Layout.setVisibility(View.VISIBLE);
        } else {
            item3Layout.setVisibility(View.GONE);
        }

        if(data.size() > 3) {
            Campaign item = data.get(3);

            if (item != null) {
                itemName4.setText(String.format("%s", item.title));
                itemDesc4.setText(item.description);
                if(item.getDays() >= 0){
                    itemDays4.setText(String.format("%s %s", item.getDays(), item.getDaysRemainingNew()));
                }else{
                    itemDays4.setText(String.format("%s %s", activity.getString(R.string.expired_deal), item.getDaysAgo()));
                }
				Picasso.with(activity)
                        .load(ImageUrls.getImageUrl(item.getImageID()))
                        .config(Bitmap.Config.RGB_565).placeholder(R.drawable.ic_deal_popup_tags).into(itemPhoto4);

				Campaign dbItem = AppDatabase.DB.getCampaignById(item.getCampaignID());
				if (dbItem != null) {
					itemSaved4.setVisibility(dbItem.toAccepted() && !dbItem.isDeclined() ? View.VISIBLE : View.GONE);
				} else {
					itemSaved4.setVisibility(View.GONE);
				}
			}

			item4Layout.setOnClickListener(new CampaignBannerClickListener(this, item));
			item4Layout.setVisibility(View.VISIBLE);
		} else {
			item4Layout.setVisibility(View.GONE);
		}

		if(data.size() > 4) {
			Campaign item = data.get(4);

			if (item != null) {
				itemName5.setText(String.format("%s", item.title));
				itemDesc5.setText(item.description);
				if(item.getDays() >= 0){
					itemDays5.setText(String.format("%s %s", item.getDays(), item.getDaysRemainingNew()));
				}else{
					itemDays5.setText(String.format("%s %s", activity.getString(R.string.expired_deal), item.getDaysAgo()));
				}
				Picasso.with(activity)
                        .load(ImageUrls.getImageUrl(item.getImageID()))
                        .config(Bitmap.Config.RGB_565).placeholder(R.drawable.ic_deal_popup_tags).into(itemPhoto5);

				Campaign dbItem = AppDatabase.DB.getCampaignById(item.getCampaignID());
				if (dbItem != null) {
					itemSaved5.setVisibility(dbItem.toAccepted() && !dbItem.isDeclined() ? View.VISIBLE : View.GONE);
				} else {
					itemSaved5.setVisibility(View.GONE);
				}
			}

			item5Layout.setOnClickListener(new CampaignCardClickListener(this, item));
			item5Layout.setVisibility(View.VISIBLE);
		} else {
			item5Layout.setVisibility(View.GONE);
		}

		// These views are looked up on every bind rather than cached in initGoodiesViews.
		final View expandContainer = findViewById(R.id.expand_gd_container);
		final AutoHighlightImageView expandView = (AutoHighlightImageView) findViewById(R.id.goodies_expand_view);

		// A single campaign hides the arrow and two or more show it, matching showView, which
		// sizes the container for count minus one rows.
		if(data.size() < 2) {
			expandView.setVisibility(View.GONE);
		} else {
			expandView.setVisibility(View.VISIBLE);
		}
		
		// The expanded flag picks both the arrow image and the container's visibility, so a rebind
		// restores the recorded state without animating.
		expandView.setImageResource(expanded?R.drawable.ihl_collapsed_arrow_bb : R.drawable.ihl_expanded_arrow);

		if (expanded) {
			expandContainer.setVisibility(View.VISIBLE);
		} else {
			expandContainer.setVisibility(View.GONE);
		}

		// A new toggle listener is attached on each bind and replaces the previous one.
		expandView.setOnClickListener(new GoodiesToggleClickListener(this, expandView,expandContainer));
	}
	
	/**
	 * Defaults to false, so binding shows the container collapsed; no code in this class assigns
	 * it.
	 */
	boolean expanded;
	
	/**
	 * Hide view
	 */
	private void hideView(View view) {
		// Passes the view's current height; unlike showView, the third SlideAnimation argument is
		// 1 and no row count is involved.
		SlideAnimation slideAnimation = new SlideAnimation(view, 300, 1, view.getHeight());
		view.startAnimation(slideAnimation);
	}

	/**
	 * Show view, sized for the given number of items
	 */
	private void showView(View view, int count) {
		// The height is (count - 1) * 160 dp converted to pixels: four campaigns give 3 * 160 =
		// 480 dp, the cap of five gives 640 dp, and one campaign gives 0.
		SlideAnimation slideAnimation = new SlideAnimation(view, 300, 0, ScreenUtils.dpToPx(activity, (count - 1) * 160));
		view.startAnimation(slideAnimation);
	}

	private void initGoodiesViews() {
        // The section starts hidden and becomes visible only when bindCampaigns receives a
        // non-empty list.
        hide();
		// Created here, so getDeals and toggleExpand depend on inflation having finished before
		// they run.
		campaigns = new ArrayList<>();

		// Every row uses the same child ids, so children are looked up inside their own row layout
		// rather than from this view.
		item1Layout = (RelativeLayout) findViewById(R.id.item_1);
		itemName1 = (TextView) item1Layout.findViewById(R.id.td_name_campaign);
		itemDesc1 = (TextView) item1Layout.findViewById(R.id.td_desc_campaign);
		itemDays1 = (TextView) item1Layout.findViewById(R.id.td_days_remaining);
		itemPhoto1 = (ImageView) item1Layout.findViewById(R.id.photo_avatar);
		itemSaved1 = (ImageView) item1Layout.findViewById(R.id.campain_saved);

		item2Layout = (RelativeLayout) findViewById(R.id.item_2);
		itemName2 = (TextView) item2Layout.findViewById(R.id.td_name_campaign);
		itemDesc2 = (TextView) item2Layout.findViewById(R.id.td_desc_campaign);
		itemDays2 = (TextView) item2Layout.findViewById(R.id.td_days_remaining);
		itemPhoto2 = (ImageView) item2Layout.findViewById(R.id.photo_avatar);
		itemSaved2 = (ImageView) item2Layout.findViewById(R.id.campain_saved);

		item3Layout = (RelativeLayout) findViewById(R.id.item_3);
		itemName3 = (TextView) item3Layout.findViewById(R.id.td_name_campaign);
		itemDesc3 = (TextView) item3Layout.findViewById(R.id.td_desc_campaign);
		itemDays3 = (TextView) item3Layout.findViewById(R.id.td_days_remaining);
		itemPhoto3 = (ImageView) item3Layout.findViewById(R.id.photo_avatar);
		itemSaved3 = (ImageView) item3Layout.findViewById(R.id.campain_saved);

		item4Layout = (RelativeLayout) findViewById(R.id.item_4);
		itemName4 = (TextView) item4Layout.findViewById(R.id.td_name_campaign);
		itemDesc4 = (TextView) item4Layout.findViewById(R.id.td_desc_campaign);
		itemDays4 = (TextView) item4Layout.findViewById(R.id.td_days_remaining);
		itemPhoto4 = (ImageView) item4Layout.findViewById(R.id.photo_avatar);
		itemSaved4 = (ImageView) item4Layout.findViewById(R.id.campain_saved);

		item5Layout = (RelativeLayout) findViewById(R.id.item_5);
		itemName5 = (TextView) item5Layout.findViewById(R.id.td_name_campaign);
		itemDesc5 = (TextView) item5Layout.findViewById(R.id.td_desc_campaign);
		itemDays5 = (TextView) item5Layout.findViewById(R.id.td_days_remaining);
		itemPhoto5 = (ImageView) item5Layout.findViewById(R.id.photo_avatar);
		itemSaved5 = (ImageView) item5Layout.findViewById(R.id.campain_saved);
	}

	/**
	 * Get list of deals
	 */
	private void getDeals() {
        // Without a merchant there is no vendor id to load by.
        if(merchant == null) {
            return;
        }

		// A remote load is skipped when the merchant is already stored locally; a Merchant is
		// checked by vendor id, a NonMerchant by import id using the same vendor id.
		boolean loadRemote = true;

		if (merchant instanceof Merchant &&
			AppDatabase.DB.getMerchantById(merchant.getVenderId()) != null) {
			loadRemote = false;
		}

		if (merchant instanceof NonMerchant &&
			AppDatabase.DB.getNonMerchantByImportId(merchant.getVenderId()) != null) {
			loadRemote = false;
		}

		// Both conditions must hold for a remote request; a stored Merchant, or loadFromServer set
		// to false, goes to the database branch.
		if (loadRemote && loadFromServer) {
			CustomerApi.getOpenCampaigns(merchant.getVenderId(), new GoodiesLoadCallback(this));
		} else {
			List<Campaign> items = AppDatabase.DB.getCampaignsByMerchant(merchant.getVenderId());
			
			// The list is refilled in place, so anything holding this same list sees the new
			// contents.
			this.campaigns.clear();
			this.campaigns.addAll(items);

			// runOnUiThread runs the refresher at once when already on the UI thread and queues it
			// otherwise.
			activity.runOnUiThread(new GoodiesListRefresher(this));
		}
    }

	/**
	 * Stores the activity, merchant and load flag; loading starts only for Merchant instances, and
	 * other types are stored without loading anything.
	 */
	public void setMerchant(Activity activity, BaseMerchant merchant, boolean loadFromServer) {
		this.activity = activity;
		this.merchant = merchant;
		this.loadFromServer = loadFromServer;

		if (merchant != null && merchant instanceof Merchant) {
			getDeals();
		}
	}
	
	/**
	 * Animates the view open to a height from the current campaign count, or closed from its
	 * current height; it does not change the expanded flag.
	 */
	public void toggleExpand(boolean expand, View view) {
		if(expand) {
			// At most five rows exist, so the size is capped at five.
			showView(view, Math.min(campaigns.size(), 5));
		} else {
			hideView(view);
		}
	}

	@Override
	protected boolean showViewAll() {
		return true;
	}
    
    private ActionCallback clickListener;

	@Override
	protected void onHeaderClick() {
		// Nothing happens, not even the analytics event, until setClickListener supplies a
		// callback; activity must also be set by then, because it resolves the event strings.
		if(clickListener != null) {
			AnalyticsHelper.sendEvent(activity, activity.getString(R.string.google_analytics_place_profile_screen),
				activity.getString(R.string.google_analytics_onClick), activity.getString(R.string.google_anaylytics_event_place_goodies_view_all));
			// The analytics event is sent before the callback runs.
			clickListener.execute();
		}
	}

	@Override
	protected int getHeaderIcon() {
		return R.drawable.ihl_goodies_icon;
	}

	@Override
	protected int getHeaderTitle() {
		return R.string.place_goodies;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initGoodiesViews();
	}

	public void setClickListener(ActionCallback clickListener) {
		this.clickListener = clickListener;
	}
}
