package com.valnevex.zaka.model;

/**
 * An id with a display name and an avatar image id: a message recipient or sender, either a friend
 * or a place. The type starts as Friend.
 */
public class IdName {

    public enum Type {
        Friend, Place
    }

    private int id;
    private String name;
    private int imageId;
    private Type type = Type.Friend;

    public IdName() {
    }

    public IdName(int id) {
        this.id = id;
    }

    public IdName(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public IdName(int id, String name, int imageId) {
        this.id = id;
        this.name = name;
        this.imageId = imageId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }
}
