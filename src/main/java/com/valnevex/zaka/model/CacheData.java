/*
 * Holds the cached notifications, friends, albums, campaigns, referrals and incoming and outgoing
 * messages as one object that Gson maps by the capitalized JSON key on each field. Each list
 * starts empty, so building the object through its no-argument constructor never leaves a list
 * null until a setter or a JSON null replaces it.
 */
package com.valnevex.zaka.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CacheData {
    @SerializedName("Notifications")
    public List<Notification> notifications = new ArrayList<>();
    @SerializedName("Friends")
    public List<Friend> friends = new ArrayList<>();
    @SerializedName("Albums")
    public List<Album> albums = new ArrayList<>();
    @SerializedName("Campaigns")
    public List<Campaign> campaigns = new ArrayList<>();
    @SerializedName("Referrals")
    public List<Referral> referrals = new ArrayList<>();
    /**
     * Incoming and outgoing messages share the Message type and differ only by the JSON key they
     * come from.
     */
    @SerializedName("InMessages")
    public List<Message> inMessages = new ArrayList<>();
    @SerializedName("OutMessages")
    public List<Message> outMessages = new ArrayList<>();

    /**
     * Getters hand back the stored list itself, so adding to it changes this cache directly.
     */
    public List<Album> getAlbums() {
        return albums;
    }

    public List<Campaign> getCampaigns() {
        return campaigns;
    }

    public List<Friend> getFriends() {
        return friends;
    }

    public List<Message> getInMessages() {
        return inMessages;
    }

    public List<Notification> getNotifications() {
        return notifications;
    }

    public List<Message> getOutMessages() {
        return outMessages;
    }

    public List<Referral> getReferrals() {
        return referrals;
    }

    /**
     * Setters keep the reference as given, including null, without copying.
     */
    public void setAlbums(List<Album> albums) {
        this.albums = albums;
    }

    public void setCampaigns(List<Campaign> campaigns) {
        this.campaigns = campaigns;
    }

    public void setFriends(List<Friend> friends) {
        this.friends = friends;
    }

    public void setInMessages(List<Message> inMessages) {
        this.inMessages = inMessages;
    }

    public void setNotifications(List<Notification> notifications) {
        this.notifications = notifications;
    }

    public void setOutMessages(List<Message> outMessages) {
        this.outMessages = outMessages;
    }

    public void setReferrals(List<Referral> referrals) {
        this.referrals = referrals;
    }
}
