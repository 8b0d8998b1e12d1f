/*
 * Shared string constants for state keys and sign flags: NOT_SIGN is 0, SIGNED is 1, and none of
 * them is final.
 */
package com.obdedex.civilizationjn.utils;

public class VariableUtil {

    public static String BEGIN = "begin";
    public static String END = "end";
    public static String CHECK_IN = "checkIn";
    public static String CHECK_OUT = "checkOut";
    public static String TOSTART = "toStart";


    public static String NOT_SIGN = "0";
    public static String SIGNED = "1";


}
