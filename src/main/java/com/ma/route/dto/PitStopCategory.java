/*
 * Holds one pit stop category: id, name and image.
 */
package com.ma.route.dto;

// Stores a pit stop category
public class PitStopCategory {

    /**
     * mapViewAll's PlaceTask passes this id on as the place reference.
     */
    private String id;
    private String name;
    private String image;

    public PitStopCategory(String id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
