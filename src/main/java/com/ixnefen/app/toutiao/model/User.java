/*
 * Data holder with a name, an avatar URL and three int fields, sex, isAdmin and access, kept as
 * plain numbers. Each accessor just reads or writes its field. Unset ints stay 0 and unset strings
 * stay null.
 */
package com.ixnefen.app.toutiao.model;

public class User {
    private String realname;
    private String avatar;
    private int sex;
    private int isAdmin;
    private int access;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public int getAccess() {
        return access;
    }

    public void setAccess(int access) {
        this.access = access;
    }
}
