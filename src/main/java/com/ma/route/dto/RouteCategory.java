/*
 * Holds a category's id, title and icon, with its list of subcategories attached afterwards
 * through setSubCategories.
 */
package com.ma.route.dto;

import java.util.List;

// Stores a route category and its subcategories
public class RouteCategory {

    private String id;
    private String title;
    private String icon;
    /**
     * Null until setSubCategories is called, since the constructor does not take it, so readers
     * that come first must handle null.
     */
    private List<RouteSubCategory> subCategories;

    public RouteCategory(String id, String title, String icon) {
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

    public List<RouteSubCategory> getSubCategories() {
        return subCategories;
    }

    public void setSubCategories(List<RouteSubCategory> subCategories) {
        this.subCategories = subCategories;
    }
}
