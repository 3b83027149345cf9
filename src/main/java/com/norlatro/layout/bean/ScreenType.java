/*
 * Gives landscape the code 1 and portrait the code 2, as static fields read directly.
 */
package com.norlatro.layout.bean;

import com.ylwl.fixpatch.AntilazyLoad;

public class ScreenType {

    /** 横屏 */
    public static int SCREEN_LAND = 1;
    /** 竖屏 */
    public static int SCREEN_PORT = 2;

    public ScreenType() {
        if (Boolean.FALSE) {
            System.out.println(AntilazyLoad.class);
        }
    }
}
