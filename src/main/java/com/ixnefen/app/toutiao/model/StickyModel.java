/*
 * Data holder for an item with a picture URL, a title and a video flag that defaults to false; it
 * has no logic.
 */
package com.ixnefen.app.toutiao.model;

public class StickyModel {
    private String picurl;
    private String title;
    private boolean video;

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
