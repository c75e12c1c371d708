package com.ma.route.dto;

// Stores the status of a posting
public class PostStatus {

    /**
     * Set once in the constructor; there is no setter.
     */
    private String status;

    public PostStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
