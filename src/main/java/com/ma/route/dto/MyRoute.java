/*
 * Holds a route name together with its owner's fbName, fbImage and fbId strings, plus a Bitmap
 * field. Both constructors only store strings, so the bitmap field starts out null. A private
 * helper can fill the bitmap by fetching an image URL through HttpConnection and decoding the
 * stream.
 */
package com.ma.route.dto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ma.route.activity.HttpConnection;

import java.io.InputStream;

// This class Store informations of a route and its owner
public class MyRoute {

    private String fbName;
    private String fbImage;
    private String routeName;
    private String fbId;
    private Bitmap bitmap;

    public MyRoute() {

    }

    public MyRoute(String fbName, String fbImage, String routeName, String fbId) {
        this.fbName = fbName;
        this.fbImage = fbImage;
        this.routeName = routeName;
        this.fbId = fbId;
    }

    public String getFbName() {
        return fbName;
    }

    public void setFbName(String fbName) {
        this.fbName = fbName;
    }

    public String getFbImage() {
        return fbImage;
    }

    public void setFbImage(String fbImage) {
        this.fbImage = fbImage;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getFbId() {
        return fbId;
    }

    public void setFbId(String fbId) {
        this.fbId = fbId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Downloads and decodes on the calling thread. The bitmap is null when decodeStream cannot
     * decode the stream.
     */
    private void setBitmap(String imageURL) {
        HttpConnection httpConnection = new HttpConnection();
        InputStream in = httpConnection.getImageStream(imageURL);
        bitmap = BitmapFactory.decodeStream(in);
    }
}
