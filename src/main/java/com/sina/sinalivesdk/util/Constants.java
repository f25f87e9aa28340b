/*
 * Holds shared keys and server settings. SERVER_HOST, CURRENT_ROOM_ID, NEED_SSL and
 * CURRENT_APP_KEY are non-final statics, so any code may change them at run time and all readers
 * see the change.
 */
package com.sina.sinalivesdk.util;

public class Constants
{
    public static final String WEIBO_DEFAULT_APPKEY = "weibo_live_im_appkey";
    public static String SERVER_HOST = "https://api.weibo.cn";
    public static final String SERVER_V4 = "/2/";
    public static final String KEY_WM = "wm";
    public static final String KEY_FROM = "from";
    public static final String KEY_VP = "vp";
    public static final String KEY_AUTHORIZATION = "authorization";
    public static final String KEY_APPKEY = "appkey";
    public static final String KEY_NEED_SSL = "need_ssl";
    /**
     * Null until assigned elsewhere.
     */
    public static String CURRENT_ROOM_ID = null;
    public static boolean NEED_SSL = false;
    public static String CURRENT_APP_KEY = null;
}
