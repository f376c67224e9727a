/*
 * Data holder for an account: a token string plus nested PassPort and User objects, with getters
 * and setters only.
 */
package com.ixnefen.app.toutiao.model;

public class Account {
    private String YR_TOKEN;
    private PassPort passPort;
    private User user;

    public String getYR_TOKEN() {
        return YR_TOKEN;
    }

    public void setYR_TOKEN(String YR_TOKEN) {
        this.YR_TOKEN = YR_TOKEN;
    }

    public PassPort getPassPort() {
        return passPort;
    }

    public void setPassPort(PassPort passPort) {
        this.passPort = passPort;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
