/*
 * Gson fills the annotated fields from server JSON, while the transient flags are skipped by Gson
 * and set from code, though they still travel through a Parcel. The Parcel constructor and
 * writeToParcel must keep the same field order. The mutualFriends list nests whole Friend objects
 * through CREATOR, so each nested friend writes its own mutual friends in turn. The inherited
 * createdAt and updatedAt cross the Parcel as longs, with 0 standing for null. getFullName,
 * getLocation and getListMutualFriends turn a missing value into an empty one instead of null.
 */
package com.valnevex.zaka.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A person the user knows: a server friend (Gson, PascalCase keys) or an address-book contact.
 * Two friends are equal when their user ids are, so List.contains and remove work on ids; address-book
 * contacts without an account (id 0 or less) are told apart by their phone hash.
 */
public class Friend extends Parse implements Parcelable {

    /**
     * Android uses this to rebuild a Friend from a Parcel, and the Parcel constructor uses it to
     * rebuild each mutual friend.
     */
    public static final Creator<Friend> CREATOR = new Creator<Friend>() {
        @Override
        public Friend createFromParcel(Parcel source) {
            return new Friend(source);
        }

        @Override
        public Friend[] newArray(int size) {
            return new Friend[size];
        }
    };

    /**
     * Changing userID on a Friend that is already in a HashSet or is a HashMap key changes its
     * hash, so that collection can no longer find it.
     */
    @SerializedName("UserID")
    public int userID;
    @SerializedName("RoleID")
    public int roleID;
    @SerializedName("Name")
    public String name;
    @SerializedName("ImageID")
    public int imageID;
    /**
     * Read from JSON and carried through a Parcel, but no getter here returns it; getImageID
     * returns imageID.
     */
    @SerializedName("ProfileImageID")
    public int profileImageID;
    @SerializedName("Phone")
    public String phone;
    @SerializedName("PhoneHash")
    public String phoneHash;
    @SerializedName("Email")
    public String email;
    @SerializedName("City")
    public String city;
    @SerializedName("State")
    public String state;
    /** Local flags, kept in the contact table (ZakaUser, LocalUser), not read from server JSON. */
    public transient boolean isZakaUser;
    /**
     * Being transient also keeps Gson from writing these flags when a Friend is turned back into
     * JSON.
     */
    public transient boolean isLocalUser;
    @SerializedName("Active")
    public int active;
    @SerializedName("SelfConfirmed")
    public int selfConfirmed;
    @SerializedName("FriendConfirmed")
    public int friendConfirmed;
    @SerializedName("MutualFriendCount")
    public int mutualFriendCount;
    /**
     * Gson leaves this null when the JSON has no MutualFriends key, so read it through
     * getListMutualFriends.
     */
    @SerializedName("MutualFriends")
    public List<Friend> mutualFriends;
    @SerializedName("FriendExist")
    public boolean friendExist;

    public Friend() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    Friend(Parcel in) {
        // A new field must be read here at the same position where writeToParcel writes it, or
        // every later field is read from the wrong bytes.
        userID = in.readInt();
        roleID = in.readInt();
        name = in.readString();
        imageID = in.readInt();
        profileImageID = in.readInt();
        phone = in.readString();
        phoneHash = in.readString();
        email = in.readString();
        city = in.readString();
        state = in.readString();
        // Booleans travel as the int 1 or 0; 1 reads as true and any other value as false.
        isZakaUser = in.readInt() == 1;
        isLocalUser = in.readInt() == 1;
        active = in.readInt();
        selfConfirmed = in.readInt();
        friendConfirmed = in.readInt();
        mutualFriendCount = in.readInt();
        // Builds each nested Friend through CREATOR; a null list written by writeTypedList comes
        // back as null.
        mutualFriends = in.createTypedArrayList(CREATOR);
        friendExist = in.readInt() == 1;
        long created = in.readLong();
        long updated = in.readLong();
        // A stored 0 means no time, so a real timestamp of exactly 0 also comes back as null.
        createdAt = created != 0 ? new UnixTime(created) : null;
        updatedAt = updated != 0 ? new UnixTime(updated) : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userID);
        dest.writeInt(roleID);
        dest.writeString(name);
        dest.writeInt(imageID);
        dest.writeInt(profileImageID);
        dest.writeString(phone);
        dest.writeString(phoneHash);
        dest.writeString(email);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeInt(isZakaUser ? 1 : 0);
        dest.writeInt(isLocalUser ? 1 : 0);
        dest.writeInt(active);
        dest.writeInt(selfConfirmed);
        dest.writeInt(friendConfirmed);
        dest.writeInt(mutualFriendCount);
        // Writes each mutual friend through its own writeToParcel, which in turn writes that
        // friend's mutual friends.
        dest.writeTypedList(mutualFriends);
        dest.writeInt(friendExist ? 1 : 0);
        // 0 marks a null time, which the constructor turns back into null.
        dest.writeLong(createdAt != null ? createdAt.getTime() : 0);
        dest.writeLong(updatedAt != null ? updatedAt.getTime() : 0);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getRoleID() {
        return roleID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Never returns null. An empty or null name gives "".
     */
    public String getFullName() {
        if (!TextUtils.isEmpty(name)) {
            return name;
        } else {
            return "";
        }
    }

    public int getImageID() {
        return imageID;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneHash() {
        return phoneHash;
    }

    public void setPhoneHash(String phoneHash) {
        this.phoneHash = phoneHash;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * "City, State", or whichever of the two is set; "" when neither is. Never null.
     */
    public String getLocation() {
        if (TextUtils.isEmpty(city)) {
            return TextUtils.isEmpty(state) ? "" : state;
        }
        // Example: a null city with state "OR" gives "OR", and city "Salem" with state "OR" gives
        // "Salem, OR".
        return TextUtils.isEmpty(state) ? city : city + ", " + state;
    }

    public boolean isZakaUser() {
        return isZakaUser;
    }

    public void setZakaUser(boolean zakaUser) {
        isZakaUser = zakaUser;
    }

    public boolean isLocalUser() {
        return isLocalUser;
    }

    public void setLocalUser(boolean localUser) {
        isLocalUser = localUser;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getMutualFriendCount() {
        return mutualFriendCount;
    }

    /**
     * Never null: no mutual friends gives an empty list.
     */
    public List<Friend> getListMutualFriends() {
        // The new list is stored on this object, so items a caller adds stay on this Friend and
        // are written to a Parcel with it.
        if (mutualFriends == null) {
            mutualFriends = new ArrayList<>();
        }
        return mutualFriends;
    }

    public boolean isFriendExist() {
        return friendExist;
    }

    @Override
    public boolean equals(Object o) {
        // The other object must be a Friend, or a subclass of it, with the same userID before
        // anything else is compared.
        if (!(o instanceof Friend) || ((Friend) o).userID != userID) {
            return false;
        }
        // With an id above 0 the id alone decides. At 0 or less the phone hashes must match: two
        // contacts with id 0 and hashes "a" and "b" differ, while two with null hashes are equal.
        return userID > 0 || TextUtils.equals(phoneHash, ((Friend) o).phoneHash);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: an id above 0 hashes by id, and at 0 or less the phone hash's
        // hashCode is used, or the id when the hash is null, so equal friends always get the same
        // value.
        return userID > 0 || phoneHash == null ? userID : phoneHash.hashCode();
    }
}
