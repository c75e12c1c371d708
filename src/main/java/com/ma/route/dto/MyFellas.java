/*
 * Holds one fella for the "My fellas" list: name, image, fbId, and the name of the route he is on
 * with its start time.
 */
package com.ma.route.dto;

// Stores a fella of the user and the route he is on
public class MyFellas {

    private String name;
    private String image;
    private String fbId;
    private String routeName;
    /**
     * The start time is kept as the string it was given; nothing here parses it.
     */
    private String startTime;

    public MyFellas(String name, String image, String fbId, String routeName, String startTime) {
        this.name = name;
        this.image = image;
        this.fbId = fbId;
        this.routeName = routeName;
        this.startTime = startTime;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getFbId() {
        return fbId;
    }

    public String getRouteName() {
        return routeName;
    }

    public String getStartTime() {
        return startTime;
    }
}
