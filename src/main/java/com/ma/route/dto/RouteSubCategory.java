/*
 * Holds a subcategory's id, title and icon, which are fixed at construction, and a checked flag
 * for selection.
 */
package com.ma.route.dto;

// Stores a route subcategory; its id is the route id
public class RouteSubCategory {

    private String id;
    private String title;
    private String icon;
    /**
     * Starts false and is the only field that changes, through setChecked.
     */
    private boolean checked;

    public RouteSubCategory(String id, String title, String icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
