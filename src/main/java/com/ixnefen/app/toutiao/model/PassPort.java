/*
 * Data holder with a status code, a numeric user id and an email, reached only through getters and
 * setters; the numbers default to 0.
 */
package com.ixnefen.app.toutiao.model;

public class PassPort {
    private int status;
    private long userid;
    private String email;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
