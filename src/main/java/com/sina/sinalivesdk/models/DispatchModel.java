/*
 * Holds a server address array and an expiry value. The setter stores the caller's array itself,
 * so later edits to that array show through the getter.
 */
package com.sina.sinalivesdk.models;

public class DispatchModel {
    private String[] server_address;
    private int expired_time;
    public String[] getServer_address() {
        return server_address;
    }
    public void setServer_address(String[] server_address) {
        this.server_address = server_address;
    }
    public int getExpired_time() {
        return expired_time;
    }
    public void setExpired_time(int expired_time) {
        this.expired_time = expired_time;
    }
}
