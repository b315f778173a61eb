/*
 * A vendor-category link built empty, from a category id alone, or from four integer JSON keys
 * read through Parse helpers. A null JSON object throws NullPointerException before anything is
 * read.
 */
package com.valnevex.zaka.model;

import org.json.JSONObject;

public class VendorCategories extends Parse {

	public int vendorCategoryID;
	public int categoryID;
	public int merchantID;
	public int importID;

	
	public VendorCategories() {
		
	}
	
	public VendorCategories(int categoryID) {
		this.categoryID = categoryID;
	}
	

	public VendorCategories(JSONObject json) {
		if (json == null) throw new NullPointerException();
		this.vendorCategoryID = getIntergerValue(json, "VendorCategoryID");
		this.categoryID = getIntergerValue(json, "CategoryID");
		this.merchantID = getIntergerValue(json, "MerchantID");
		this.importID = getIntergerValue(json, "ImportID");
	}
	
}
