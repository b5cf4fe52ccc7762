/*
 * Declares an empty final class with no fields or methods.
 */
package com.zaltarex.watch.flash;

public final class WatchSettings
{
}
