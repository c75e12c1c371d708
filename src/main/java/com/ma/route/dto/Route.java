/*
 * Holds one route as set by its constructor: name, descriptions, region, location text, city,
 * country, its list of actions and a paid flag. Only getters follow, so the fields themselves
 * never change after construction.
 */
package com.ma.route.dto;

import java.util.List;

// Stores a route and its actions
public class Route {

    private String name;
    private String desc;
    private String smallDesc;
    private String region;
    /**
     * Longitude and latitude are kept as text exactly as passed, with no parsing or range check
     * here.
     */
    private String lng;
    private String lat;
    private String city;
    private String country;
    /**
     * The same list reference is kept and returned, so ticking a RouteAction got through
     * getRouteAction changes the action this route holds.
     */
    private List<RouteAction> routeAction;
    private boolean paid;

    public Route(String name, String desc, String smallDesc, String region, String lng, String lat, String city, String country, List<RouteAction> routeAction, boolean paid) {
        this.name = name;
        this.desc = desc;
        this.smallDesc = smallDesc;
        this.region = region;
        this.lng = lng;
        this.lat = lat;
        this.city = city;
        this.country = country;
        this.routeAction = routeAction;
        this.paid = paid;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getSmallDesc() {
        return smallDesc;
    }

    public String getRegion() {
        return region;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public List<RouteAction> getRouteAction() {
        return routeAction;
    }

    public boolean isPaid() {
        return paid;
    }
}
