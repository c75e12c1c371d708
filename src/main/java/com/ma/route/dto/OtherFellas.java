/*
 * Holds another user's name, image, fbid and route name strings, plus a Bitmap field. The
 * constructors store only strings, so the bitmap starts out null. A private helper can load it by
 * fetching an image URL through HttpConnection and decoding the stream with BitmapFactory.
 */
package com.ma.route.dto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ma.route.activity.HttpConnection;

import java.io.InputStream;

// This class Store informations of other fellas

public class OtherFellas {

    private String name;
    private String image;
    private String fbid;
    private String routename;
    private Bitmap bitmap;

    public OtherFellas() {

    }

    public OtherFellas(String name, String image, String fbid, String routename) {
        this.name = name;
        this.image = image;
        this.fbid = fbid;
        this.routename = routename;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFbid() {
        return fbid;
    }

    public void setFbid(String fbid) {
        this.fbid = fbid;
    }

    public String getRoutename() {
        return routename;
    }

    public void setRoutename(String routename) {
        this.routename = routename;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Runs on the calling thread. The bitmap is null when decodeStream cannot decode the stream.
     */
    private void setBitmap(String imageURL) {
        HttpConnection httpConnection = new HttpConnection();
        InputStream in = httpConnection.getImageStream(imageURL);
        bitmap = BitmapFactory.decodeStream(in);
    }
}
