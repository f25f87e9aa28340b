/*
 * Numbers the kinds of push message from 1 to 13, one constant per kind. The values are plain
 * ints, so any int fits where a push type is expected and nothing checks the range.
 */
package com.sina.sinalivesdk.util;

public class PushType {
    public static final int PUSH_TYPE_MESSATE = 1;
    public static final int PUSH_TYPE_LIKE = 2;
    public static final int PUSH_TYPE_FIRE_ANCHOR = 3;
    public static final int PUSH_TYPE_FORBIDEN = 4;
    public static final int PUSH_TYPE_ROOM_STATUE = 5;
    public static final int PUSH_TYPE_PUBLIC = 6;
    public static final int PUSH_TYPE_SHARE = 7;
    public static final int PUSH_TYPE_FOCUS_ANCHOR = 8;
    public static final int PUSH_TYPE_ADDTOCART = 9;
    public static final int PUSH_TYPE_PRODUCT = 10;
    public static final int PUSH_TYPE_LIVE_STATUS = 11;
    public static final int PUSH_TYPE_JOIN_ROOM = 12;
    public static final int PUSH_TYPE_AWARD = 13;
}
