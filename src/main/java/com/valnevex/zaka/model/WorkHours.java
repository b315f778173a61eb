/*
 * Opening hours for one day, read from JSON through Parse helpers. closed is true only when Closed
 * is exactly 1.
 */
package com.valnevex.zaka.model;

import org.json.JSONObject;

public class WorkHours {

	public int day;
	public String openTime;
	public String closeTime;
	public String notes;
	public boolean closed;
	
	public WorkHours(JSONObject json) {
		this.day = Parse.getIntergerValue(json, "Day");
		this.openTime = Parse.getStringValue(json, "OpenTime");
		this.closeTime = Parse.getStringValue(json, "CloseTime");
		this.notes = Parse.getStringValue(json, "Notes");
		this.closed = Parse.getIntergerValue(json, "Closed") == 1;
	}
}
