/*
 * Exposes the device API level as constants computed once when the class loads. They come in
 * families for each level: atLeastN means level N or newer, isN means exactly N, and atMostN means
 * N or older. Alias and Twin variants repeat the same comparisons under other names. Because they
 * are static finals taken from Build.VERSION.SDK_INT, callers can branch on them cheaply anywhere.
 */
package com.pelmetix.lib.utils;

import android.os.Build;

public final class SdkLevels {
	public static final int sdkVersion = Build.VERSION.SDK_INT;
	
	/**
	 * ECLAIR_MR1 is level 7. On a level 8 device, atLeast7 is true, while is7 and atMost7 are
	 * false.
	 */
	public static final boolean atLeast7 = sdkVersion >= Build.VERSION_CODES.ECLAIR_MR1;
    public static final boolean is7 = sdkVersion == Build.VERSION_CODES.ECLAIR_MR1;
	/**
	 * is7Alias and atLeast7Alias use the same tests as is7 and atLeast7, so each pair always holds
	 * the same value.
	 */
	public static final boolean is7Alias = sdkVersion == Build.VERSION_CODES.ECLAIR_MR1;
	public static final boolean atLeast7Alias = sdkVersion >= Build.VERSION_CODES.ECLAIR_MR1;
	public static final boolean atMost7 = sdkVersion <= Build.VERSION_CODES.ECLAIR_MR1;
	
	/**
	 * FROYO is level 8, and this group follows the same pattern as level 7.
	 */
	public static final boolean atLeast8 = sdkVersion >= Build.VERSION_CODES.FROYO;
    public static final boolean is8 = sdkVersion == Build.VERSION_CODES.FROYO;
	public static final boolean is8Alias = sdkVersion == Build.VERSION_CODES.FROYO;
	public static final boolean atLeast8Alias = sdkVersion >= Build.VERSION_CODES.FROYO;
	public static final boolean atMost8 = sdkVersion <= Build.VERSION_CODES.FROYO;

    public static final boolean atLeast9 = sdkVersion >= Build.VERSION_CODES.GINGERBREAD;
    /**
     * Both Gingerbread codes, levels 9 and 10, make this true; a level 11 device makes it false.
     */
    public static final boolean is9Or10 = sdkVersion == Build.VERSION_CODES.GINGERBREAD || sdkVersion == Build.VERSION_CODES.GINGERBREAD_MR1;
    public static final boolean is9Or10Alias = sdkVersion == Build.VERSION_CODES.GINGERBREAD || sdkVersion == Build.VERSION_CODES.GINGERBREAD_MR1;
    public static final boolean atLeast9Alias = sdkVersion >= Build.VERSION_CODES.GINGERBREAD;
    /**
     * The comparison includes level 10, so atMost10 is true on levels 9 and 10 alike.
     */
    public static final boolean atMost10 = sdkVersion <= Build.VERSION_CODES.GINGERBREAD_MR1;

    public static final boolean atLeast11 = sdkVersion >= Build.VERSION_CODES.HONEYCOMB;
    public static final boolean is11 = sdkVersion == Build.VERSION_CODES.HONEYCOMB;
    /**
     * is12 and is13 are declared in the level 11 group; is12Alias and is13Alias below repeat their
     * tests.
     */
    public static final boolean is12 = sdkVersion == Build.VERSION_CODES.HONEYCOMB_MR1;
    public static final boolean is13 = sdkVersion == Build.VERSION_CODES.HONEYCOMB_MR2;
    public static final boolean is11Alias = sdkVersion == Build.VERSION_CODES.HONEYCOMB;
    public static final boolean atLeast11Alias = sdkVersion >= Build.VERSION_CODES.HONEYCOMB;
    /**
     * True on level 11 and below, so a level 12 device gives false here but true for atMost12.
     */
    public static final boolean atMost11 = sdkVersion <= Build.VERSION_CODES.HONEYCOMB;

    public static final boolean is12Alias = sdkVersion == Build.VERSION_CODES.HONEYCOMB_MR1;
    public static final boolean atLeast12 = sdkVersion >= Build.VERSION_CODES.HONEYCOMB_MR1;
    public static final boolean atMost12 = sdkVersion <= Build.VERSION_CODES.HONEYCOMB_MR1;

    public static final boolean is13Alias = sdkVersion == Build.VERSION_CODES.HONEYCOMB_MR2;
    public static final boolean atLeast13 = sdkVersion >= Build.VERSION_CODES.HONEYCOMB_MR2;
    public static final boolean atMost13 = sdkVersion <= Build.VERSION_CODES.HONEYCOMB_MR2;

    public static final boolean atLeast14 = sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    public static final boolean is14 = sdkVersion == Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    public static final boolean is15 = sdkVersion == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    /**
     * Equivalent to is14 || is15, which makes it true on levels 14 and 15.
     */
    public static final boolean is14Or15 = sdkVersion == Build.VERSION_CODES.ICE_CREAM_SANDWICH ||  sdkVersion == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    public static final boolean atLeast14Alias = sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    /**
     * atMost15 includes both Ice Cream Sandwich codes, levels 14 and 15.
     */
    public static final boolean atMost15 = sdkVersion <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;

    /**
     * JELLY_BEAN is level 16, and its MR1 and MR2 codes are levels 17 and 18 in the groups below.
     */
    public static final boolean atLeast16 = sdkVersion >= Build.VERSION_CODES.JELLY_BEAN;
    public static final boolean is16 = sdkVersion == Build.VERSION_CODES.JELLY_BEAN;
    public static final boolean is16Alias = sdkVersion == Build.VERSION_CODES.JELLY_BEAN;
    public static final boolean atLeast16Alias = sdkVersion >= Build.VERSION_CODES.JELLY_BEAN;
    public static final boolean atMost16 = sdkVersion <= Build.VERSION_CODES.JELLY_BEAN;

    public static final boolean atLeast17 = sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    public static final boolean is17 = sdkVersion == Build.VERSION_CODES.JELLY_BEAN_MR1;
    public static final boolean is17Alias = sdkVersion == Build.VERSION_CODES.JELLY_BEAN_MR1;
    public static final boolean atLeast17Alias = sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    public static final boolean atMost17 = sdkVersion <= Build.VERSION_CODES.JELLY_BEAN_MR1;

    public static final boolean atLeast18 = sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    public static final boolean is18 = sdkVersion == Build.VERSION_CODES.JELLY_BEAN_MR2;
    public static final boolean is18Alias = sdkVersion == Build.VERSION_CODES.JELLY_BEAN_MR2;
    public static final boolean atLeast18Alias = sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    public static final boolean atMost18 = sdkVersion <= Build.VERSION_CODES.JELLY_BEAN_MR2;

    /**
     * This block repeats the atLeast tests for levels 9, 11 to 14 and 16 to 18. atLeast10 and
     * atLeast15 are declared only here.
     */
    public static final boolean atLeast9Twin = sdkVersion >= Build.VERSION_CODES.GINGERBREAD;
    public static final boolean atLeast10 = sdkVersion >= Build.VERSION_CODES.GINGERBREAD_MR1;
    public static final boolean atLeast11Twin = sdkVersion >= Build.VERSION_CODES.HONEYCOMB;
    public static final boolean atLeast12Twin = sdkVersion >= Build.VERSION_CODES.HONEYCOMB_MR1;
    public static final boolean atLeast13Twin = sdkVersion >= Build.VERSION_CODES.HONEYCOMB_MR2;
    public static final boolean atLeast14Twin = sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    public static final boolean atLeast15 = sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    public static final boolean atLeast16Twin = sdkVersion >= Build.VERSION_CODES.JELLY_BEAN;
    public static final boolean atLeast17Twin = sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    public static final boolean atLeast18Twin = sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2;

}
