/*
 * Holds a user's sign-up details, can be written to and rebuilt from an Android Parcel, and can
 * produce a JSON object of its account fields. Parcel reading and writing must handle the fields
 * in the same order: seven strings, then signupType and customerID. A new instance starts with
 * signupType SIGNUP_TYPE_NEW, and the other SIGNUP_TYPE constants are alternative values for that
 * field.
 */
package com.valnevex.zaka.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class NewUser implements Parcelable {

    public static final String PARCEL_KEY = "new_user.parcel.key";

    public static final int INTENT_CODE = 228;

    public static final int SUCCESS = 229;

    public static final int SIGNUP_TYPE_CHANGE_PENDING = 1;

    public static final int SIGNUP_TYPE_PENDING = 2;

    public static final int SIGNUP_TYPE_NEW = 3;

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel; it
     * delegates to the Parcel constructor.
     */
    public static final Creator<NewUser> CREATOR = new Creator<NewUser>() {
        @Override
        public NewUser createFromParcel(Parcel source) {
            return new NewUser(source);
        }

        @Override
        public NewUser[] newArray(int size) {
            return new NewUser[size];
        }
    };

    private String phoneNumber;

    private String emailAddress;

    private String password;

    private String merchantCode;

    private String name;

    private String city;

    private String state;

    private int signupType;

    private int customerID;

    /**
     * The no-argument constructor sets only signupType, leaving the strings null and customerID 0.
     */
    public NewUser() {
        signupType = SIGNUP_TYPE_NEW;
    }

    /**
     * Package-private, so code outside this package reaches it through CREATOR. Each read must
     * match the position of the same field in writeToParcel, or values land in the wrong fields.
     */
    NewUser(Parcel in) {
        phoneNumber = in.readString();
        emailAddress = in.readString();
        password = in.readString();
        merchantCode = in.readString();
        name = in.readString();
        city = in.readString();
        state = in.readString();
        signupType = in.readInt();
        customerID = in.readInt();
    }

    public int getCustomerID() {
        return customerID;
    }

    public void setCustomerID(int customerID) {
        this.customerID = customerID;
    }

    public String getCity() {
        return city;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getSignupType() {
        return signupType;
    }

    public String getState() {
        return state;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSignupType(int signupType) {
        this.signupType = signupType;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * {
     *   "LoginID": "string",
     *   "Password": "string",
     *   "Name": "string",
     *   "City": "string",
     *   "State": "string",
     *   "PhoneBus": "string",
     *   "PhoneCell": "string"
     * }
     */
    public JSONObject toJson() {

        JSONObject object = new JSONObject();
        try {
            // LoginID is filled from emailAddress. merchantCode, signupType and customerID are not
            // put into this object.
            object.put("LoginID", emailAddress);
            object.put("Password", password);
            object.put("Name", name);
            object.put("City", city);
            object.put("State", state);
            // PhoneBus is always sent as an empty string, and only phoneNumber is sent, as
            // PhoneCell.
            object.put("PhoneBus", "");
            object.put("PhoneCell", phoneNumber);
        } catch (JSONException e) {

        }
        // A JSONException is caught and ignored, so the returned object holds only the keys put
        // before any failure.
        return object;
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phoneNumber);
        dest.writeString(emailAddress);
        dest.writeString(password);
        dest.writeString(merchantCode);
        dest.writeString(name);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeInt(signupType);
        dest.writeInt(customerID);
    }
}
