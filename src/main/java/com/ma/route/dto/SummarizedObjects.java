/*
 * Bundles four lists for one route: videos, wiki articles, points of interest and route records.
 * Each list is taken in whole and handed back by reference, so every caller shares and can change
 * the same lists.
 */
package com.ma.route.dto;

import java.util.List;

// Stores everything a route has: videos, wiki articles, POIs and the route itself
public class SummarizedObjects {

    private List<Youtube> youtube;
    private List<Wikipedia> wikipedia;
    private List<POI> poi;
    private List<Route> route;

    public SummarizedObjects(List<Youtube> youtube, List<Wikipedia> wikipedia, List<POI> poi, List<Route> route) {
        this.youtube = youtube;
        this.wikipedia = wikipedia;
        this.poi = poi;
        this.route = route;
    }

    public List<Youtube> getYoutube() {
        return youtube;
    }

    public List<Wikipedia> getWikipedia() {
        return wikipedia;
    }

    public List<POI> getPoi() {
        return poi;
    }

    public List<Route> getRoute() {
        return route;
    }
}
