package com.norlatro.layout.constant;

import com.norlatro.layout.bean.ScreenType;

/**
 * Values set at runtime and event names shared by the SDK.
 */
public class GlobalConstants {
    // The game's orientation, ScreenType.SCREEN_LAND or SCREEN_PORT; picks the _land layouts.
    public static int SCREEN_ORIENTATION = ScreenType.SCREEN_LAND;
    // WeChat app id used to launch the pay mini program.
    public static String APP_ID = "";
    // Original id of the pay mini program.
    public static String ORIGINAL_ID = "";
    // Online service URL, set by the service centre.
    public static String ONLINE_SERVICE_URL = "";

    // Account types of the login event.
    public static final String LOGIN_TYPE_DEEP = "deep";
    /**
     * This has the same text as EVENT_REGISTER_CHANNEL, but the two belong to different events, so
     * keep both constants.
     */
    public static final String LOGIN_TYPE_CHANNEL = "channel";
    // Account types of the register event.
    public static final String EVENT_REGISTER_JUHE = "juhe";
    public static final String EVENT_REGISTER_CHANNEL = "channel";
}
