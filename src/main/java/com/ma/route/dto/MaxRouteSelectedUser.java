/*
 * Holds one entry for the leaderboard of the users who selected the most routes: name, count,
 * image URL and fbid.
 */
package com.ma.route.dto;

// Stores a user who selected the most routes
public class MaxRouteSelectedUser {

    private String name;
    /**
     * The count is a string, as given; it is not parsed.
     */
    private String count;
    private String imgurl;
    private String fbid;

    public MaxRouteSelectedUser(String name, String count, String imgurl, String fbid) {
        this.name = name;
        this.count = count;
        this.imgurl = imgurl;
        this.fbid = fbid;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getFbid() {
        return fbid;
    }
}
