/*
 * Plain bean pairing a page URL with its cookie string. Despite its name it is not the Android
 * WebView widget and has no behaviour.
 */
package com.ixnefen.app.sdk.utannet.entity;

/**
 * The WebView cookies kept in preferences.
 */
public class WebView {
    private String url;
    private String cookie;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }
}
