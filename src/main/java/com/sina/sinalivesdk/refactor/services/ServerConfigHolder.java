/*
 * Holds the ServerConfig instance, created when this class is first initialized on the first
 * access to INSTANCE, such as ServerConfig.getInstance; the static block fills two local address
 * lists, one in PS mode and one in HTTP mode.
 */
package com.sina.sinalivesdk.refactor.services;

import java.util.ArrayList;

final class ServerConfigHolder {

    static ServerConfig INSTANCE = new ServerConfig();
    static {
        ArrayList<ServerAddress> primaryServers = new ArrayList<ServerAddress>();
        primaryServers.add(new ServerAddress("10.85.9.133", 12580, 1));//ps模式
        ArrayList<ServerAddress> secondaryServers = new ArrayList<ServerAddress>();
        secondaryServers.add(new ServerAddress("http://10.85.9.133:12580"));//http模式
    }
}
