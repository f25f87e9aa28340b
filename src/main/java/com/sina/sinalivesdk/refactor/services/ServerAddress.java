/*
 * Describes one server endpoint as a host, a port and a mode number, plus a count of recorded
 * failures that shows up only in toString.
 */
package com.sina.sinalivesdk.refactor.services;

/**
 * 服务器地址
 */
public final class ServerAddress {
    private String host;
    private int port;
    private int mode;//3 http模式;1 PS模式
    /**
     * 该服务器失败次数
     */
    private int failedTimes = 0;

    public ServerAddress(String host, int port, int mode) {
        this.host = host;
        this.port = port;
        this.mode = mode;
    }

    /**
     * Host-only form: port stays 0 and mode is 3.
     */
    public ServerAddress(String host) {
        this.host = host;
        this.mode = 3;
    }

    /**
     * 获取host
     *
     * @return host
     */
    public String getHost() {
        return host;
    }

    /**
     * 获取port
     *
     * @return port
     */
    public int getPort() {
        return port;
    }

    public void recordFailure() {
        failedTimes++;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public String toString() {
        return "[host=" + host + ", port=" + port + ", failedTimes=" + failedTimes + "]";
    }
}
