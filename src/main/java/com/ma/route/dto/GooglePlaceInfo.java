/*
 * Holds one place's details, as set in the constructor and read back through getters. mapViewAll
 * copies each field into the extras for PitStop, and splits the question string there.
 */
package com.ma.route.dto;

// Stores a place near the route: its details, location and the questions asked about it
public class GooglePlaceInfo {

    private String id;
    private String phoneNumber;
    private String address;
    private String name;
    /**
     * The rating is kept as text, just as the constructor receives it; it is not parsed as a
     * number.
     */
    private String rating;
    private String group;
    /**
     * The longitude is stored before the latitude, matching the constructor's parameter order,
     * where lng also comes before lat.
     */
    private double lng;
    private double lat;
    /**
     * The questions joined with "-".
     */
    private String question;
    private String reference;
    private String types;

    /**
     * The argument order matters: lng is the seventh argument and lat the eighth, so passing them
     * in the other order would swap the coordinates without any error.
     */
    public GooglePlaceInfo(String id, String phoneNumber, String address, String name,
            String rating, String group, double lng, double lat, String question, String reference,
            String types) {
        this.id = id;
        this.phoneNumber = phoneNumber;
        this.address = address;
        this.name = name;
        this.rating = rating;
        this.group = group;
        this.lng = lng;
        this.lat = lat;
        this.question = question;
        this.reference = reference;
        this.types = types;
    }

    public String getId() {
        return id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getRating() {
        return rating;
    }

    public String getGroup() {
        return group;
    }

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }

    public String getQuestion() {
        return question;
    }

    public String getReference() {
        return reference;
    }

    public String getTypes() {
        return types;
    }
}
