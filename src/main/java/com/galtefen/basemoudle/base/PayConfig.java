/*
 * Holds WX_APPID as a compile-time String constant for other classes.
 */
package com.galtefen.basemoudle.base;

public class PayConfig {

    public static final String WX_APPID = "YOUR_WX_APPID";

}
