/*
 * Holds one mutable boxed switch, debugMode, off at start.
 */
package com.zaltarex.watch.flash.common;

/**
 * Build-wide switches of the watch face.
 */
public final class WatchFaceFlags {

    public static Boolean debugMode = false;
}
