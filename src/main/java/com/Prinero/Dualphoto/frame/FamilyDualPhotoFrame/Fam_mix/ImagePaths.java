/*
 * Holds seven static mutable fields shared across the app; lastPath starts non-null and the ints
 * start at zero.
 */
package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_mix;

public class ImagePaths {
    public static String lastPath = "";
    public static int pickMode;
    public static int outputHeight;
    public static int outputWidth;
    public static int selectedFrame;
    public static int currentIndex;
    public static int imagePosition;
}
