/*
 * A vendor identified by an import id instead of a merchant id. It is read from JSON by the
 * BaseMerchant constructor plus the "ImportID" key, and written back as the parent's JSON with
 * ImportID added.
 */
package com.valnevex.zaka.model;

import org.json.JSONException;
import org.json.JSONObject;

public class NonMerchant extends BaseMerchant {

    private int importID;

    public NonMerchant() {

    }

    public NonMerchant(JSONObject json) {
        super(json);
        importID = Parse.getIntergerValue(json, "ImportID");
    }

    @Override
    public boolean compare(BaseMerchant o2) {
        // Matches only another NonMerchant with the same importID; any other BaseMerchant subclass
        // never compares equal.
        return o2 != null && (o2 instanceof NonMerchant) && importID == ((NonMerchant) o2).importID;
    }

    public int getImportID() {
        return importID;
    }

    @Override
    public int getVenderId() {
        return importID;
    }

    public void setImportID(int importID) {
        this.importID = importID;
    }

    @Override
    public JSONObject toJson(){
        JSONObject p = super.toJson();

        try {
            // A JSONException is ignored, returning the parent's JSON unchanged.
            p.put("ImportID", importID);
        } catch (JSONException e) {
        }

        return p;
    }
}
