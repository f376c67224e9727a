/*
 * One headline as MainFragment parses it from the list response: id, title and videourl, where an
 * empty videourl marks an item without video.
 */
package com.ixnefen.app.toutiao.model;

public class TodayHeadlineListModel {
    private String id;
    private String title;
    private String videourl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }
}
