/*
 * Per-session metrics record holding the server host that a socket reports.
 */
package com.sina.sinalivesdk.util;

/**
 * What is recorded for one session; the host stays "N/A" until a socket reports one.
 */
public class Metrics {
    private String host = "N/A";

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
