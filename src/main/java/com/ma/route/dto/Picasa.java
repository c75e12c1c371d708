/*
 * Holds a single image URL string, set through the constructor or the setter.
 */
package com.ma.route.dto;

public class Picasa {

    private String imageUrl;

    public Picasa() {

    }

    public Picasa(String imageUrl) {
        super();
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
