/*
 * Holds one video's description, point id, image URL and link. When the image URL is usable, the
 * constructor downloads and decodes the thumbnail through HttpConnection.getImageStream and
 * BitmapFactory. getBitmap returns what that produced, and stays null when no fetch was tried.
 */
package com.ma.route.dto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ma.route.activity.HttpConnection;

import java.io.InputStream;

/**
 * Stores a YouTube video of a point; building it with an image URL fetches the thumbnail on the
 * constructing thread.
 */
public class Youtube {

    private String description;
    private String pointID;
    private String image;
    private String url;
    private Bitmap bitmap;

    public Youtube(String description, String pointID, String image, String url) {
        this.description = description;
        this.pointID = pointID;
        this.image = image;
        this.url = url;
        if (this.image != null && !this.image.equals("null") && !this.image.equals("")) {
            this.setBitmap(this.image.replace("\\", ""));
        }
    }

    public String getDescription() {
        return description;
    }

    public String getPointID() {
        return pointID;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    private void setBitmap(String imageURL) {
        HttpConnection urlConnection = new HttpConnection();
        InputStream in = urlConnection.getImageStream(imageURL);
        bitmap = BitmapFactory.decodeStream(in);
    }
}
