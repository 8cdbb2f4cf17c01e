/*
 * Stand-in for the banner ad service's SDK, which can't be had here: an ad as its listener sees it.
 */
package com.facebook.ads;

public interface Ad {
}
