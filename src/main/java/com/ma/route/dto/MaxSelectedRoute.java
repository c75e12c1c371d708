/*
 * Holds one entry for the ranking of the most often selected routes: name, count and route id.
 */
package com.ma.route.dto;

// Stores a route selected most often
public class MaxSelectedRoute {

    private String name;
    /**
     * The count stays a string, as passed in.
     */
    private String count;
    private String routeid;

    public MaxSelectedRoute(String name, String count, String routeid) {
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
