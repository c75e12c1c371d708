/*
 * Holds one timeline record: timestamp, user name, title, subcategory, route id, fbid, type and
 * domain, all as strings, plus a Bitmap. Unlike the other holders in this package, it fetches
 * nothing itself. The bitmap is supplied from outside through its public setter and starts out
 * null.
 */
package com.ma.route.dto;

import android.graphics.Bitmap;

public class TimeLineData {
    /**
     * The timestamp is stored as text, and nothing here parses or orders it.
     */
    private String timestamp;
    private String username;
    private String title;
    private String subcat;
    private String routeid;
    private String fbid;
    private String type;
    private String cddomain;
    /**
     * This field starts with a fixed base URL prefix. Neither constructor changes it, and no
     * accessor reads or replaces it.
     */
    private String image = "https://graph.facebook.com/";
    private Bitmap bitmap;

    public TimeLineData() {
    }

    /**
     * Sets the eight strings in argument order. The bitmap stays null until setBitmap is called.
     */
    public TimeLineData(String timestamp, String username, String title, String subcat,
            String routeid, String fbid, String type, String cddomain) {
        this.timestamp = timestamp;
        this.username = username;
        this.title = title;
        this.subcat = subcat;
        this.routeid = routeid;
        this.fbid = fbid;
        this.type = type;
        this.cddomain = cddomain;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubcat() {
        return subcat;
    }

    public void setSubcat(String subcat) {
        this.subcat = subcat;
    }

    public String getRouteid() {
        return routeid;
    }

    public void setRouteid(String routeid) {
        this.routeid = routeid;
    }

    public String getFbid() {
        return fbid;
    }

    public void setFbid(String fbid) {
        this.fbid = fbid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCddomain() {
        return cddomain;
    }

    public void setCddomain(String cddomain) {
        this.cddomain = cddomain;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

}
