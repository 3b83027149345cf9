/*
 * Holds one public static version string, which any code may reassign.
 */
package com.norlatro.tag;

public class Overinstall {

    public static String OverinstallVersion = "3";
}
