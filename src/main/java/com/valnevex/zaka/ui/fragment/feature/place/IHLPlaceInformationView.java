/*
 * Shows a place's contact and profile details under a PlaceSectionHeader: web, phone, website,
 * video and description rows, a working-hours list and a horizontal friends strip. setMerchant
 * drives the work in a fixed order. It builds the hours adapter, then sets each row's visibility
 * and click listener in bindMerchant, then requests working hours from CustomerApi. Row visibility
 * is decided in stages, and later stages override earlier ones, most clearly for the website row.
 * The friends strip is set up separately through setPlaceFriendsData, and setFriendsVisible has no
 * effect before that call.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.PlaceFriendAdapter;
import com.valnevex.zaka.adapter.WorkHoursAdapter;
import com.valnevex.zaka.api.CustomerApi;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.model.WorkHours;
import com.valnevex.zaka.utils.PhoneUtils;
import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.view.EffectItemClickListener;
import com.valnevex.zaka.view.ItemSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class IHLPlaceInformationView extends PlaceSectionHeader {
    Activity activity;

    private BaseMerchant merchant;
    /**
     * When true, the phone and website rows are shown and the video row hidden, whatever the
     * merchant type.
     */
    private boolean isOwnProfile;

    PlaceInformationListener listener;

    private TextView phoneText;
    /**
     * Original layout parameters of the phone row, captured the first time it is collapsed so that
     * a later merchant with a number can get its size back.
     */
    private ViewGroup.LayoutParams phoneLayoutParams;
    
    ListView hoursList;
    /**
     * A caller may fill this before setMerchant; if it is still null, getHoursOperation creates an
     * empty list for the adapter to wrap.
     */
    public List<WorkHours> workHours;
    WorkHoursAdapter hoursAdapter;
    int index;

    JSONArray friendsArray;
    private View friendView;
    private RecyclerView friendsList;

    public IHLPlaceInformationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IHLPlaceInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IHLPlaceInformationView(Context context) {
        super(context);
    }

    @Override
    protected boolean showViewAll() {
        return false;
    }

    @Override
    protected int getHeaderIcon() {
        return R.drawable.place_information_icon;
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.place_information;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
    }

    private void setupViews() {
    }

    /**
     * Sets each info row's visibility, text and click listener from the merchant; a null merchant
     * hides the whole section.
     */
    private void bindMerchant() {
        if(merchant == null) {
            hide();
            return;
        }

        phoneText = (TextView) findViewById(R.id.merchant_number_import_item_profile_call);
        View webButton = findViewById(R.id.merchant_import_item_profile_webbutton);
        View phoneButton = findViewById(R.id.merchant_import_item_profile_call);
        View websiteButton = findViewById(R.id.merchant_import_item_profile_website);
        View hoursButton = findViewById(R.id.merchant_import_item_profile_hours);
        View videoButton = findViewById(R.id.merchant_item_profile_video);

        // The video and hours rows start hidden; the video row is turned back on below only for
        // another user's Merchant that has a YouTube id.
        videoButton.setVisibility(View.GONE);
        
        hoursButton.setVisibility(View.GONE);
        findViewById(R.id.list_working_hours).setVisibility(View.GONE);

        hoursButton.setOnClickListener(new InfoToggleClickListener(this));
        phoneButton.setOnClickListener(new InfoPrimaryClickListener(this));
        websiteButton.setOnClickListener(new InfoSecondaryClickListener(this));
        webButton.setOnClickListener(new InfoTertiaryClickListener(this));

        // The web button needs both a label and a URL; if either is empty, the button is hidden.
        if(TextUtils.isEmpty(merchant.getWebButtonLabel()) || TextUtils.isEmpty(merchant.getWebButtonURL())) {
            webButton.setVisibility(View.GONE);
        } else {
            webButton.setVisibility(View.VISIBLE);
            TextView title = (TextView) findViewById(R.id.merchant_title_import_item_profile_webbutton);
            title.setText(merchant.getWebButtonLabel());
        }

        if(isOwnProfile) {
        	phoneButton.setVisibility(View.VISIBLE);
            websiteButton.setVisibility(View.VISIBLE);
            videoButton.setVisibility(View.GONE);
        } else {
	        if (merchant instanceof Merchant) {
	            final Merchant m = (Merchant) merchant;
	
	            phoneButton.setVisibility(View.VISIBLE);
	            websiteButton.setVisibility(View.VISIBLE);
	
	            videoButton.setOnClickListener(new VideoClickListener(this, m));
	            
	            // An empty YouTube id hides the video row even though its click listener was just
	            // attached.
	            if(TextUtils.isEmpty(m.getYouTubeID())) {
	            	videoButton.setVisibility(View.GONE);
	            } else {
	            	videoButton.setVisibility(View.VISIBLE);
	            }
	        } else if (merchant instanceof NonMerchant) {
	            phoneButton.setVisibility(View.VISIBLE);
	            websiteButton.setVisibility(View.VISIBLE);
	            videoButton.setVisibility(View.GONE);
	        }
        }

        // Overrides the website visibility set above: the row ends up visible only when the
        // merchant has a website, whatever the profile or merchant type.
        websiteButton.setVisibility(View.GONE);
        if(merchant != null && !TextUtils.isEmpty(merchant.getWebsite())) {
            websiteButton.setVisibility(View.VISIBLE);
            TextView title = (TextView) findViewById(R.id.merchant_title_import_item_profile_website);
            title.setText(merchant.getWebsite());
        }

        TextView title = (TextView) findViewById(R.id.merchant_title_import_item_profile_description);
        // The description row is made visible first, so that a rebind after an empty description
        // can show it again.
        findViewById(R.id.merchant_import_item_profile_description).setVisibility(View.VISIBLE);
        // Both branches read getDescription; an empty description hides the row.
        if (merchant instanceof Merchant) {
            Merchant zakaMerchant = (Merchant) merchant;
            if (!TextUtils.isEmpty(zakaMerchant.getDescription())) {
                title.setText(zakaMerchant.getDescription());
            } else {
                findViewById(R.id.merchant_import_item_profile_description).setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(merchant.getDescription())) {
                title.setText(merchant.getDescription());
            } else {
                findViewById(R.id.merchant_import_item_profile_description).setVisibility(View.GONE);
            }
        }

        // Runs last because it uses phoneText, which is looked up at the start of this method.
        showPhoneNumber();
    }
    
    boolean loading = false;
    
    private void getHoursOperation() {
		hoursList = (ListView) findViewById(R.id.list_working_hours);
		
		// A list already set by a caller is kept.
		if(workHours == null) {
			workHours = new ArrayList<WorkHours>();
		}
		
		hoursAdapter = new WorkHoursAdapter(context,workHours);
		hoursList.setAdapter(hoursAdapter);
	}
    
    /**
     * Prefers the business number and falls back to the cell number, each formatted with
     * PhoneUtils; returns an empty string when neither exists or no merchant is set.
     */
    private String getProfilePhoneNumber() {
        String phone = "";
        if(merchant != null) {
            if (!TextUtils.isEmpty(merchant.getPhoneBus())) {
                phone = PhoneUtils.formatPhoneWithPrefix(merchant.getPhoneBus(), false);
            } else if (!TextUtils.isEmpty(merchant.getPhoneCell())) {
                phone = PhoneUtils.formatPhoneWithPrefix(merchant.getPhoneCell(), false);
            }
        }
        
        return phone;
    }
    
    private void getWorkHours() {
        if(merchant == null) {
            return;
        }
    	// The isZakaMerchant flag is sent with the vendor id, and the response goes to a
    	// WorkHoursResponseHandler.
    	CustomerApi.getHours(merchant.isZakaMerchant(), merchant.getVenderId(), new WorkHoursResponseHandler(this));
	} 

    private void showPhoneNumber() {
        String phoneNumber = getProfilePhoneNumber();

        // An empty number collapses the phone row. INVISIBLE alone would still take up space, so
        // the row is also given 0-by-0 LinearLayout parameters and disabled.
        if(TextUtils.isEmpty(phoneNumber)) {
            RelativeLayout phoneLayout = (RelativeLayout) findViewById(R.id.merchant_import_item_profile_call);
            // Only the first collapse saves the params, so a second collapse does not overwrite
            // the original size with the 0-by-0 ones.
            if(phoneLayoutParams == null) {
                phoneLayoutParams = phoneLayout.getLayoutParams();
            }
            phoneLayout.setEnabled(false);
            phoneLayout.setVisibility(INVISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,0);
            phoneLayout.setLayoutParams(params);
        } else {
            View phoneLayout = findViewById(R.id.merchant_import_item_profile_call);
            // Restores the saved size if the row was collapsed earlier; visibility is left as
            // bindMerchant set it.
            if(phoneLayoutParams != null) {
                phoneLayout.setLayoutParams(phoneLayoutParams);
            }
            phoneLayout.setEnabled(true);
            phoneText.setText(phoneNumber);
        }
    }

    /**
     * Order matters: the hours adapter is built before bindMerchant runs, and the hours request is
     * sent last, after the adapter is attached to the list.
     */
    public void setMerchant(Activity activity, BaseMerchant merchant, boolean isOwnProfile) {
        this.activity = activity;
        this.merchant = merchant;
        this.isOwnProfile = isOwnProfile;
        getHoursOperation();
        bindMerchant();
        getWorkHours();
    }

    public void setFriendsVisible(boolean visible) {
        // friendView is only assigned in setPlaceFriendsData, so before that call this does
        // nothing.
        if (friendView != null) {
            friendView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setListener(PlaceInformationListener listener) {
        this.listener = listener;
    }
    
    /**
     * Sets up the friends RecyclerView as a horizontal strip with 5 dp and 20 dp spacing, a scroll
     * listener and item clicks through PhotoItemClickListener; each call adds another decoration
     * and another set of listeners to the same list.
     */
    public void setPlaceFriendsData(PlaceFriendAdapter friendsAdapter) {
        friendView = findViewById(R.id.friend_view);
        friendsList = (RecyclerView) findViewById(R.id.list_friends);
        friendsList.setHasFixedSize(true);
        friendsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        friendsList.addItemDecoration(new ItemSpacingDecoration(ScreenUtils.dpToPx(context, 5.0F), ScreenUtils.dpToPx(context, 20.0F)));
        friendsList.setAdapter(friendsAdapter);
        friendsList.addOnScrollListener(new FriendsScrollListener(this));
        friendsList.addOnItemTouchListener(new EffectItemClickListener(context, new PhotoItemClickListener(this)));
    }
}
