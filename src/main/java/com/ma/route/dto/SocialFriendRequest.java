/*
 * Holds one co-traveller request's id, source, name and image, fixed at construction, plus a
 * checked flag that starts false.
 */
package com.ma.route.dto;

// Stores a request to be a co-traveller
public class SocialFriendRequest {

    private String id;
    private String source;
    private String name;
    private String image;
    private boolean checked;

    /**
     * Parameters come as id, source, name, image, in a different order from SocialFriendsList,
     * which takes name before id.
     */
    public SocialFriendRequest(String id, String source, String name, String image) {
        this.id = id;
        this.source = source;
        this.name = name;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getSource() {
        return source;
    }

    public String getName() {
        return name;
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
