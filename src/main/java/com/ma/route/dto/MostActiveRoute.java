/*
 * Holds one recently active route: its route id, name, last activity value and subcategory id,
 * which lets a caller open the route without knowing its category.
 */
package com.ma.route.dto;

// Stores a route that was active most recently
public class MostActiveRoute {

    private String routeId;
    private String name;
    /**
     * The last activity value is kept as the raw string given; it is never parsed into a time.
     */
    private String lastActive;
    private String subCatId;

    public MostActiveRoute(String routeId, String name, String lastActive, String subCatId) {
        this.routeId = routeId;
        this.name = name;
        this.lastActive = lastActive;
        this.subCatId = subCatId;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getName() {
        return name;
    }

    public String getLastActive() {
        return lastActive;
    }

    public String getSubCatId() {
        return subCatId;
    }
}
