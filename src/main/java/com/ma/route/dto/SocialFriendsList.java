/*
 * Holds an invitable friend's name, id and image, fixed at construction, and a checked flag that
 * starts false.
 */
package com.ma.route.dto;

// Stores a friend who can be invited
public class SocialFriendsList {

    private String name;
    private String id;
    private String image;
    private boolean checked;

    /**
     * Takes name first and id second, unlike SocialFriendRequest, whose constructor starts with
     * id.
     */
    public SocialFriendsList(String name, String id, String image) {
        this.name = name;
        this.id = id;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
