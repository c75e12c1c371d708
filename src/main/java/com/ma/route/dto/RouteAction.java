/*
 * Holds one route action's message and id, plus a checked flag that starts false and is the only
 * value that can change after construction.
 */
package com.ma.route.dto;

// Stores one action of a route
public class RouteAction {

    private String message;
    private String id;
    private boolean checked;

    public RouteAction(String message, String id) {
        this.message = message;
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public String getId() {
        return id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
