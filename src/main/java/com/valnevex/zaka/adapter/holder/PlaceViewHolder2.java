/*
 * Holds the widgets of a place row and its vertical list of goodies, which are Campaign objects.
 * The constructor finds every child view up front. It wires the goodies recycler to a vertical
 * layout manager and a CampaignListController. setGoodies then either fills the list or hides it
 * along with its header.
 */
package com.valnevex.zaka.adapter.holder;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.model.Campaign;
import com.valnevex.zaka.ui.fragment.feature.place.IHLPlacePhotoView;
import com.valnevex.zaka.view.AutoHighlightImageView;
import com.valnevex.zaka.view.RoundedImageView;
import com.valnevex.zaka.view.container.CampaignListController;

import java.util.List;

public class PlaceViewHolder2 {
    public RoundedImageView placeAvatar;
    public ImageView zakaMarkIcon;
    public TextView placeName;
    public TextView placeAddress;
    public TextView placeCategory;
    public AutoHighlightImageView detailsDownArrow;
    public View divider;
    public View goodiesHeader;
    public RecyclerView goodiesRecyclerView;

    private final View view;
    /**
     * Owns the goodies recycler's contents; it is made once in the constructor and reused each
     * time the holder is rebound.
     */
    private CampaignListController goodiesContainer;

    protected Activity activity;

    public PlaceViewHolder2(Activity activity, View view) {
        this.activity = activity;

        this.view = view;
        placeAvatar = (RoundedImageView) view.findViewById(R.id.place_avatar);
        zakaMarkIcon = (ImageView) view.findViewById(R.id.icon_zaka_mark);
        placeName = (TextView) view.findViewById(R.id.place_name);
        placeAddress = (TextView) view.findViewById(R.id.place_address);
        placeCategory = (TextView) view.findViewById(R.id.place_category);
        detailsDownArrow = (AutoHighlightImageView) view.findViewById(R.id.details_down_arrow);
        divider = view.findViewById(R.id.divider);
        goodiesHeader = view.findViewById(R.id.goodies_header);
        // Init goodies container
        goodiesRecyclerView = (RecyclerView) this.view.findViewById(R.id.goodies_recycler_view);
        // With a fixed size, campaign list changes from setCampaigns do not force the recycler to
        // remeasure itself.
        goodiesRecyclerView.setHasFixedSize(true);
        // Uses the same custom linear layout manager as the place photo view, here in vertical
        // orientation and not reversed.
        goodiesRecyclerView.setLayoutManager(new IHLPlacePhotoView.CustomLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        goodiesContainer = new CampaignListController(activity, goodiesRecyclerView);
    }


    public void setGoodies(List<Campaign> goodies) {
        // A null or empty list hides the recycler and header and leaves the controller's old
        // campaigns in place but invisible. A non-empty list replaces them and shows both.
        if(goodies != null && !goodies.isEmpty()) {
            goodiesRecyclerView.setVisibility(View.VISIBLE);
            goodiesHeader.setVisibility(View.VISIBLE);
            goodiesContainer.setCampaigns(goodies);
        } else {
            goodiesRecyclerView.setVisibility(View.GONE);
            goodiesHeader.setVisibility(View.GONE);
        }
    }
}
