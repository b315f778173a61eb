/*
 * Models a merchant or place as sent by the REST API: the JSON constructor reads address, contact
 * data, coordinates, flags, category ids, a place id and an add date, and toJson writes most of
 * those back under the same keys. The formatting methods build display addresses from address1,
 * city, state and zip, with getLocation as the shared city/state part. Equality and hashing both
 * rest on getVenderId. Client-side fields such as the vendor image list, expand flag and private
 * photos are never written by toJson.
 */
package com.valnevex.zaka.model;

import android.text.TextUtils;

import com.valnevex.zaka.utils.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Base merchant information provided by REST API.
 */
public class BaseMerchant implements Serializable
{

	private String address1;
	private String address2;
	private boolean active;
	private int businessID;
	private String businessName;
	private String city;
	private String description;
	private double lat;
	private double lng;
	private String name;
	private String phoneBus;
	private String phoneCell;
	private String state;
	private String website;
	private String zip;
	private String gpid;
	/**
	 * The JSON constructor starts this as an empty list with listVendorImageLoaded false; the
	 * default constructor leaves it null.
	 */
	public List<Integer> listVendorImageID;


	private String webButtonLabel;
	private String webButtonURL;
	private UnixTime customerAddDate;
	/**
	 * Stays null when the JSON has no categories array or the array is empty; toJson then leaves
	 * out the categories key.
	 */
	private  int[] categoryIDs;
	private boolean isPublic;


	private boolean isExpand;
	public boolean listVendorImageLoaded;



	private boolean isExisting;
	private String[] privatePhotos;
	public int countPhotos;


	public BaseMerchant()
	{

	}

	public BaseMerchant(JSONObject buffer)
	{
		if(buffer == null)
			throw new NullPointerException();

		name                      = Parse.getStringValue(buffer,"Name");
		address1                  = Parse.getStringValue(buffer,"Address1");
		address2                  = Parse.getStringValue(buffer,"Address2");
		city                      = Parse.getStringValue(buffer,"City");
		state                     = Parse.getStringValue(buffer,"State");
		zip                       = Parse.getStringValue(buffer,"Zip");
		lat                       = Parse.getDoubleValue(buffer,  "Lat");
		// Longitude is read from the key Long, not Lng, and toJson writes it back under the same
		// key.
		lng                       = Parse.getDoubleValue(buffer,"Long");

		phoneCell                 = Parse.getStringValue(buffer,"PhoneCell");
		phoneBus                  = Parse.getStringValue(buffer,"PhoneBus");
		description               = Parse.getStringValue(buffer,"Description");
		website                   = Parse.getStringValue(buffer, "Website");

		businessID               = Parse.getIntergerValue(buffer,"BusinessID");
		businessName              = Parse.getStringValue(buffer,"BusinessName");
		// Falls back to the key BusinessNam only when BusinessName is absent or JSON null and
		// BusinessNam has a value.
		if ((buffer.isNull("BusinessName")) && (!buffer.isNull("BusinessNam"))) {
			businessName = Parse.getStringValue(buffer, "BusinessNam");
		}
		// A missing or JSON-null Public flag counts as public; otherwise only the integer 1 means
		// true, so 0 or 2 both give false.
		isPublic                  = (buffer.isNull("Public")) ? true : (Parse.getIntergerValue(buffer,"Public") == 1);

		// Same rule as Public: absent means active, otherwise active only when the value is 1.
		active                    = (buffer.isNull("Active")) ? true : (Parse.getIntergerValue(buffer,"Active") == 1);

		// optInt yields 0 when Converted is missing or cannot be read as a number.
		converted                 = buffer.optInt("Converted");


		/**
		 *  Load Category IDs
		  */
		JSONArray categories      = Parse.getJsonArray(buffer,"categories");
		if(categories!=null && categories.length() > 0 ) {
			int i;
			categoryIDs = new int[categories.length()];
			for (i = 0; i < categories.length(); i++) {
				try {
					JSONObject category = categories.getJSONObject(i);
					// If entry i is not an object, the exception is swallowed and categoryIDs[i]
					// keeps the array default 0, so the array length always equals the JSON array
					// length.
					categoryIDs[i] = Parse.getIntergerValue(category, "CategoryID");
				} catch (JSONException e) {

				}
			}
		}


		// The place id is taken from GPPlaceID, then GPID, then GooglePlacesID, using the first
		// non-empty one; toJson writes it back only as GPPlaceID.
		gpid                      = Parse.getStringValue(buffer,"GPPlaceID");
		if (android.text.TextUtils.isEmpty(gpid)) {
			gpid = Parse.getStringValue(buffer,"GPID");
		}
		if (android.text.TextUtils.isEmpty(gpid)) {
			gpid = Parse.getStringValue(buffer,"GooglePlacesID");
		}

		listVendorImageID         = new ArrayList<Integer>();
		listVendorImageLoaded     = false;


		webButtonLabel            = Parse.getStringValue(buffer,"WebButtonLabel");
		webButtonURL              = Parse.getStringValue(buffer, "WebButtonURL");


		// The add date string is parsed as an ISO timestamp by DateUtils and wrapped in UnixTime.
		customerAddDate       = new UnixTime(DateUtils.parseIsoTimestamp(Parse.getStringValue(buffer, "CustomerAddDate")));




	}

	/**
	 * Appends address1, then the city/state location after a comma, then zip after a space,
	 * skipping empty parts and their separators. For example 12 Main St, Springfield, IL and 62701
	 * give 12 Main St, Springfield, IL 62701, while zip 62701 alone gives just 62701. address2 is
	 * not used.
	 */
	public String fullFormattedAddress()
	{
		StringBuilder builder = new StringBuilder();
		String location = getLocation();

		if(!TextUtils.isEmpty(address1))
			builder.append(address1);

		if(!TextUtils.isEmpty(location)) {
			if (builder.length() > 0)
				builder.append(", ");

			builder.append(location);
		}

		if(TextUtils.isEmpty(zip)){}
		else {
			if (builder.length() > 0)
				builder.append(" ");

			builder.append(zip);
		}

		return builder.toString();
	}

	/*
	Does not include Zip
	 */
	public String fullFormattedAddressNotZip()
	{
		// Same steps as fullFormattedAddress without the zip step, so the earlier example gives 12
		// Main St, Springfield, IL.
		StringBuilder builder = new StringBuilder();
		String location = getLocation();

		if(!TextUtils.isEmpty(address1))
			builder.append(address1);

		if(!TextUtils.isEmpty(location)) {
			if (builder.length() > 0)
				builder.append(", ");

			builder.append(location);
		}

		return builder.toString();
	}


	/**
	 * Uses the city alone as location, so 12 Main St with Springfield and IL gives 12 Main St,
	 * Springfield; with no city the result is address1 only, even when state is set.
	 */
	public String fullFormattedAddressNotZipNoState()
	{
		StringBuilder builder = new StringBuilder();
		String location = getLocationNoState();

		if(!TextUtils.isEmpty(address1))
			builder.append(address1);

		if(!TextUtils.isEmpty(location)) {
			if (builder.length() > 0)
				builder.append(", ");

			builder.append(location);
		}

		return builder.toString();
	}




	public String getAddress1() {
		return address1;
	}
	public String getAddress2() {
		return address2;
	}
	public int getBusinessID() {
		return businessID;
	}
	public String getBusinessName() {
		return businessName;
	}
	public String getCity() {
		return city;
	}
	public String getDescription() {
		return description;
	}
	public double getLat() {
		return lat;
	}
	public double getLng() {
		return lng;
	}
	public String getName() {
		return name;
	}
	public String getFullName()
	{
		// Never returns null: a null or empty name becomes an empty string.
		return !TextUtils.isEmpty(name) ? name : "";
	}
	public String getLocation()
	{

		// Joins city and state with a comma when both are set, returns whichever one is set
		// otherwise, and an empty string when neither is.
		return TextUtils.isEmpty(city) ? (TextUtils.isEmpty(state) ? "" : state) :
				(TextUtils.isEmpty(state) ? city : (city + ", " + state));
	}

	public String getLocationNoState()
	{

		return !TextUtils.isEmpty(city) ? city : "";

	}

	public String getPhoneBus() {
		return phoneBus;
	}
	public String getPhoneCell() {
		return phoneCell;
	}
	public String getState() {
		return state;
	}
	public boolean isActive() {
		return active;
	}

	public String getWebsite() {
		return website;
	}
	public String getZip() {
		return zip;
	}
	public String getGpid()
	{
		return gpid;
	}

	public String getWebButtonLabel() {
		return webButtonLabel;
	}

	public UnixTime getCustomerAddDate() {
		return customerAddDate;
	}

	public String getWebButtonURL() {
		return webButtonURL;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setBusinessID(int businessID) {
		this.businessID = businessID;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhoneBus(String phoneBus) {
		this.phoneBus = phoneBus;
	}

	public void setPhoneCell(String phoneCell) {
		this.phoneCell = phoneCell;
	}

	public void setState(String state) {
		this.state = state;
	}

	public boolean isExisting() {
		return isExisting;
	}

	public void setGpid(String gpid) {
		this.gpid = gpid;
	}

	public void setExisting(boolean isExisting) {
		this.isExisting = isExisting;
	}

	public void setCustomerAddDate(UnixTime customerAddDate) {
		this.customerAddDate = customerAddDate;
	}

	public boolean isPublic() {
		return isPublic;
	}

	public void setPublic(boolean isPublic) {
		this.isPublic = isPublic;
	}

	public int[] getCategoryIDs() {
		return categoryIDs;
	}

	public void setCategoryIDs(int[] categoryIDs) {
		this.categoryIDs = categoryIDs;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public void setWebButtonLabel(String webButtonLabel) {
		this.webButtonLabel = webButtonLabel;
	}

	public void setWebButtonURL(String webButtonURL) {
		this.webButtonURL = webButtonURL;
	}

	public String[] getPrivatePhotos() {
		return privatePhotos;
	}

	public void setPrivatePhotos(String[] privatePhotos) {
		this.privatePhotos = privatePhotos;
	}

	@Override
	public boolean equals(Object other) {

		if(other instanceof  BaseMerchant) {
			// Identity rests only on getVenderId; objects whose ids match are equal whatever their
			// other fields hold.
			if (((BaseMerchant) other).getVenderId() == getVenderId())
				return true;
		}

		return false;
	}

	@Override
	public int hashCode() {
		// Uses the same id as equals, so equal merchants share a hash code.
		return getVenderId();
	}

	/**
	 * Any JSONException is swallowed, so the caller gets whatever keys were added before the
	 * failure. Public and Active go out as 1 or 0, matching how the constructor reads them.
	 */
	public JSONObject toJson() {
		JSONObject jObject = new JSONObject();
		try {
			jObject.put("Name", this.name);
			jObject.put("Address1" , this.address1);
			jObject.put("Address2", this.address2);
			jObject.put("City", this.city);
			jObject.put("State", this.state);
			jObject.put("Zip", this.zip);
			jObject.put("Lat", this.lat);
			jObject.put("Long", this.lng);
			jObject.put("PhoneCell", this.phoneCell);
			jObject.put("PhoneBus", this.phoneBus);
			jObject.put("Description", this.description);
			jObject.put("Website", this.website);
			jObject.put("BusinessID", this.businessID);
			jObject.put("BusinessName", this.businessName);
			jObject.put("Public", this.isPublic ? 1 : 0);
			jObject.put("Active", this.active ? 1 : 0);
			jObject.put("GPPlaceID", this.gpid);

			if (categoryIDs != null) {
				JSONArray categories = new JSONArray();
				for (int id : categoryIDs) {
					JSONObject category = new JSONObject();
					category.put("CategoryID" , id);
					categories.put(category);
				}
				jObject.put("categories", categories);
			}
		} catch (JSONException ex) {

		}
		return jObject;
	}

	/**
	 * Returns 0 in this class; equals and hashCode depend on it, so an override changes how
	 * merchants are matched in sets and maps.
	 */
	public int getVenderId() {
		return 0;
	}
	public boolean isZakaMerchant() {
		return false;
	}
	public void setIsExpand(boolean isExpand) {
		this.isExpand = isExpand;
	}
	public boolean isExpand() {
		return isExpand;
	}

	public boolean compare(BaseMerchant merchant) {


		return false;
	}

	private int converted;
	public int getConverted() { return converted; }
	public void setConverted(int converted) { this.converted = converted; }
	

}
