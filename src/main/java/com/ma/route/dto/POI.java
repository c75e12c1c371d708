/*
 * Holds one point of interest: name, descriptions, region, country, city, a point id, and latitude
 * and longitude kept as strings, along with a list of POIAction entries. Every value comes in
 * through the full constructor or a setter, and every getter returns the stored reference as it
 * is.
 */
package com.ma.route.dto;

import java.util.List;

// This class Store Poi informations(Entity)
public class POI {

    private String name;
    private String desc;
    private String region;
    /**
     * Coordinates are stored as text, so callers that need numbers must parse lat and lng
     * themselves.
     */
    private String lng;
    private String shortDesc;
    private String lat;

    private String pointID;
    private String country;
    private String city;

    /**
     * The list is stored by reference, so changes made through getPoiAction's result show up in
     * this object.
     */
    private List<POIAction> poiAction;

    public POI() {

    }

    /**
     * Arguments are positional and the longitude comes before the short description and the
     * latitude. For example, passing (…, "Pune", "73.85", "short", "18.52", …) stores lng 73.85
     * and lat 18.52.
     */
    public POI(String name, String desc, String poiRegion, String poiLng, String poiShortDesc,
            String poiLat,
            String poiPointID, String poiCountry, String poiCity, List<POIAction> poi_Action) {
        super();
        this.name = name;
        this.desc = desc;
        this.region = poiRegion;
        this.lng = poiLng;
        this.shortDesc = poiShortDesc;
        this.lat = poiLat;
        this.pointID = poiPointID;
        this.country = poiCountry;
        this.city = poiCity;
        this.poiAction = poi_Action;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String poiRegion) {
        this.region = poiRegion;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String poiLng) {
        this.lng = poiLng;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String poiShortDesc) {
        this.shortDesc = poiShortDesc;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String poiLat) {
        this.lat = poiLat;
    }

    public String getPointID() {
        return pointID;
    }

    public void setPointID(String poiPointID) {
        this.pointID = poiPointID;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String poiCountry) {
        this.country = poiCountry;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String poiCity) {
        this.city = poiCity;
    }

    public List<POIAction> getPoiAction() {
        return poiAction;
    }

    public void setPoiAction(List<POIAction> poiAction) {
        this.poiAction = poiAction;
    }

}
