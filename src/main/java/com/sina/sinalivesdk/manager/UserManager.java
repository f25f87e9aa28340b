/*
 * Holds one process-wide UserModel in a lazily created singleton. setUser replaces it and the
 * getters read its fields, so getUid, getNickName and getAvatar throw NullPointerException until
 * setUser receives a non-null user.
 */
package com.sina.sinalivesdk.manager;

import com.sina.sinalivesdk.models.UserModel;

public class UserManager {
    private UserModel user;

    private UserManager() {
    }

    public static UserManager instance() {
        return UserManager.LazyHolder.INSTANCE;
    }

    public long getUid() {
        return this.user.getUid();
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public String getNickName() {
        return this.user.getNickname();
    }

    public String getAvatar() {
        return this.user.getAvatar();
    }

    public UserModel getUser() {
        return this.user;
    }

    private static class LazyHolder {
        private static final UserManager INSTANCE = new UserManager();

        private LazyHolder() {
        }
    }
}
