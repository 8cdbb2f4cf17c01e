/*
 * Subclasses the AndroidX FileProvider unchanged, adding no behavior of its own.
 */
package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_mix;

public class Fam_GenericFileProvider extends androidx.core.content.FileProvider {}
