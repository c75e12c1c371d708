/*
 * Holds a message, title, image URL, button title and store URL for one entry, plus a Bitmap. Only
 * the full constructor loads the bitmap: when the image URL is not null, empty or the text "null",
 * it fetches the image through HttpConnection and decodes it. setImageUrl replaces the URL without
 * fetching again.
 */
package com.ma.route.dto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ma.route.activity.HttpConnection;

import java.io.InputStream;

public class AnotherAppData {
    String message;
    String title;
    String imageUrl;
    String buttonTitle;
    String playstoreUrl;
    private Bitmap bitmap;

    public AnotherAppData() {
    }

    public AnotherAppData(String message, String title, String imageUrl, String buttonTitle,
            String playStoreUrl) {
        this.message = message;
        this.title = title;
        this.imageUrl = imageUrl;
        this.buttonTitle = buttonTitle;
        this.playstoreUrl = playStoreUrl;
        if (this.imageUrl != null && !this.imageUrl.equals("null") && !this.imageUrl.equals("")) {
            this.setBitmap(this.imageUrl.replace("\\", ""));
        }
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public String getPlaystoreUrl() {
        return playstoreUrl;
    }

    public void setPlaystoreUrl(String playstoreUrl) {
        this.playstoreUrl = playstoreUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Fetches and decodes on the calling thread, which here is the constructor's thread. The
     * bitmap is null when decodeStream cannot decode the stream.
     */
    private void setBitmap(String imageURL) {
        HttpConnection urlConnection = new HttpConnection();
        InputStream in = urlConnection.getImageStream(imageURL);
        bitmap = BitmapFactory.decodeStream(in);
    }

}
