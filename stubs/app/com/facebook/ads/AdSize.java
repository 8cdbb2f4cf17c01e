/*
 * Stand-in for the banner ad service's SDK, which can't be had here: the banner size the app asks for.
 */
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
