/*
 * Wraps one tip string, set in the constructor and never changed.
 */
package com.ma.route.dto;

// Stores one tip
public class Tips {

    private String tips;

    public Tips(String tips) {
        this.tips = tips;
    }

    public String getTips() {
        return tips;
    }
}
