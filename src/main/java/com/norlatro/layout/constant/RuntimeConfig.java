package com.norlatro.layout.constant;

/**
 * Build and runtime switches of the SDK.
 */
public class RuntimeConfig {
    // The SDK's server address, with no trailing slash; every API call posts below it.
    public static String SERVER_URL = "";
    // Stack traces of failed requests are printed only when set.
    public static boolean IS_OVERSEAS = false;
    public static boolean isDebug = false;
    // Release builds create the order on the platform before the pay centre opens.
    public static boolean IS_RELEASE = false;
    // Deep login after a channel login or register.
    public static boolean isDeepLogin = false;
    // The mini-program build to open: 0 release, 1 development, 2 trial.
    public static int MINIPROGRAM_TYPE = 0;
}
