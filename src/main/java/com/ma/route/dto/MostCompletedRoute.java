/*
 * Holds one entry for the ranking of the most often completed routes: name, count and route id.
 */
package com.ma.route.dto;

// Stores a route completed most often
public class MostCompletedRoute {

    private String name;
    /**
     * The count stays a string, as passed in.
     */
    private String count;
    private String routeid;

    public MostCompletedRoute(String name, String count, String routeid) {
        this.name = name;
        this.count = count;
        this.routeid = routeid;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public String getRouteid() {
        return routeid;
    }
}
