/*
 * Looks up the tapped photo's place in the local database, by import ID when the vendor type is
 * Import and by merchant ID for any other type, and asks to confirm removal when the place is
 * found. When it is not stored locally, setFollowing is called with the vendor ID and whether the
 * type is exactly Merchant, so an unknown type passes false.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.BaseMerchant;

class VendorClickListener implements View.OnClickListener
{

	final PhotoRecommendFragment fragment;
	VendorClickListener(PhotoRecommendFragment fragment)
	{
		this.fragment = fragment;
	}
	
    public void onClick(View view)
    {
      int vendorID = this.fragment.placeImage.getVendorID();
      BaseMerchant merchant;
      if (this.fragment.placeImage.getVendorType().equals("Import"))
      {
        merchant = AppDatabase.DB.getNonMerchantByImportId(vendorID);
      }
      else
      {
        merchant = AppDatabase.DB.getMerchantById(vendorID);
      }
      if (merchant != null)
      {
        this.fragment.confirmRemovePlace(merchant);
      }
      else
      {
        // not stored locally, load it from the server
        boolean isMerchant = "Merchant".equals(this.fragment.placeImage.getVendorType());
        this.fragment.setFollowing(isMerchant, vendorID);
      }
    }
  }
