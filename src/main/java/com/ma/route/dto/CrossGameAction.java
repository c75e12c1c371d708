/*
 * Holds one cross game action by type and id, with a checked flag that the caller can update.
 */
package com.ma.route.dto;

// Stores one action of a cross game
public class CrossGameAction {

    private String type;
    private String id;
    /**
     * Starts as false and changes only through setChecked.
     */
    private boolean checked;

    public CrossGameAction(String type, String id) {
        this.type = type;
        this.id = id;
    }

    public String getType() {
        return type;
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
