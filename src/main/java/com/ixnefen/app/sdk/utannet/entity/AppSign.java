/*
 * Plain bean filled through its setters and read by AppSignUtil.saveAppSign; time stays 0 and sign
 * null when never set.
 */
package com.ixnefen.app.sdk.utannet.entity;

/**
 * The sign URL's answer: the sign and the server's time.
 */
public class AppSign {
    private String sign;
    private long time;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
