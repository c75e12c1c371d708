/*
 * Holds a cross game's message, image, category and source from the constructor; its action list
 * is attached separately through setCrossAction.
 */
package com.ma.route.dto;

import java.util.List;

// Stores a cross game: its message, image, category, source and actions
public class CrossGame {

    private String message;
    private String image;
    private String category;
    private String source;
    /**
     * Null until setCrossAction is called, because the constructor does not set it.
     */
    private List<CrossGameAction> crossAction;

    public CrossGame(String message, String image, String category, String source) {
        this.message = message;
        this.image = image;
        this.category = category;
        this.source = source;
    }

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }

    public String getCategory() {
        return category;
    }

    public String getSource() {
        return source;
    }

    public List<CrossGameAction> getCrossAction() {
        return crossAction;
    }

    public void setCrossAction(List<CrossGameAction> crossAction) {
        this.crossAction = crossAction;
    }
}
