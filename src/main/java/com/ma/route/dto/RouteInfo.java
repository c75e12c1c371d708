/*
 * Carries one route's display details as eight strings, set once in the constructor and read back
 * through getters. Counts such as views, shares, completions and opt-ins are stored as text, so a
 * caller doing arithmetic must parse them first.
 */
package com.ma.route.dto;

// Stores the details of a route; its title is its name
public class RouteInfo {

    private String name;
    private String distance;
    private String routeOpted;
    private String lastActive;
    private String viewCount;
    private String routeCompleted;
    private String shareCount;
    private String description;

    /**
     * All eight parameters are strings, so swapping two arguments still compiles but silently
     * mixes the fields up.
     */
    public RouteInfo(String name, String distance, String routeOpted, String lastActive, String viewCount, String routeCompleted, String shareCount, String description) {
        this.name = name;
        this.distance = distance;
        this.routeOpted = routeOpted;
        this.lastActive = lastActive;
        this.viewCount = viewCount;
        this.routeCompleted = routeCompleted;
        this.shareCount = shareCount;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDistance() {
        return distance;
    }

    public String getRouteOpted() {
        return routeOpted;
    }

    public String getLastActive() {
        return lastActive;
    }

    public String getViewCount() {
        return viewCount;
    }

    public String getRouteCompleted() {
        return routeCompleted;
    }

    public String getShareCount() {
        return shareCount;
    }

    public String getDescription() {
        return description;
    }
}
