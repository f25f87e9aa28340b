/*
 * Chooses the primary and secondary chat server addresses, with a debug switch in the app's shared
 * preferences able to replace the defaults. Both lookups read the same preference file and the
 * same host and port keys on every call, and each returns a new ServerAddress, so failure counts
 * are not kept between calls.
 */
package com.sina.sinalivesdk.refactor.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.sinalivesdk.WBIMLiveClient;

public final class ServerConfig {
    public static ServerConfig getInstance() {
        return ServerConfigHolder.INSTANCE;
    }

    public static ServerAddress getPrimaryServer() {
        // With the debug flag on, a missing key falls back to the default host and this method's
        // own port. Because both methods share one port key, a stored debug port applies to both;
        // without it, primary gets 8080 and secondary gets 443.
        SharedPreferences preferences = WBIMLiveClient.getInstance().getContext()
                .getSharedPreferences("project_mode_live", Context.MODE_PRIVATE);
        if (preferences != null) {
            boolean useDebugHost = preferences.getBoolean("project_live_ps_debug_enable", false);
            if (useDebugHost) {
                String host = preferences.getString("project_live_ps_debug_host", "chat-gateway.example");
                int port = preferences.getInt("project_live_ps_debug_port", 8080);
                return new ServerAddress(host, port, 1);//ps模式
            }
        }
        return new ServerAddress("chat-gateway.example", 8080, 1);//ps模式
    }

    /**
     * Differs from getPrimaryServer only in the 443 default port and mode 2.
     */
    public static ServerAddress getSecondaryServer() {
        SharedPreferences preferences = WBIMLiveClient.getInstance().getContext()
                .getSharedPreferences("project_mode_live", Context.MODE_PRIVATE);
        if (preferences != null) {
            boolean useDebugHost = preferences.getBoolean("project_live_ps_debug_enable", false);
            if (useDebugHost) {
                String host = preferences.getString("project_live_ps_debug_host", "chat-gateway.example");
                int port = preferences.getInt("project_live_ps_debug_port", 443);
                return new ServerAddress(host, port, 2);
            }
        }
        return new ServerAddress("chat-gateway.example", 443, 2);
    }
}
