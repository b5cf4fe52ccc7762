/*
 * Robolectric tests for the watch's two small activities. openPermission() starts
 * PermissionActivity and checks that it asked for body sensors with request code 1. The tests then
 * call onRequestPermissionsResult directly, and the activity finishes only on a grant for that
 * code. WindowActivity is expected to set a window flag and finish during create() alone.
 */
package com.zaltarex.watch.flash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The watch's activities (jobs 28, 29). */
@RunWith(RobolectricTestRunner.class)
public class WatchActivitiesTest {
    static final String[] SENSORS = {Manifest.permission.BODY_SENSORS};
    static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED};

    static PermissionActivity openPermission() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(SENSORS, request.requestedPermissions);
        return activity;
    }

    @Test
    public void permissionActivityAsksForBodySensorsAndFinishesOnceGranted() {
        PermissionActivity activity = openPermission();
        // A denial leaves the activity open, so a later grant still finishes it.
        activity.onRequestPermissionsResult(1, SENSORS, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(activity.isFinishing());
        activity.onRequestPermissionsResult(1, SENSORS, GRANTED);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionActivityStaysForAnotherRequestOrAnEmptyResult() {
        PermissionActivity activity = openPermission();
        // A result for request code 2, or empty arrays for code 1, is neither taken as a grant nor
        // allowed to throw.
        activity.onRequestPermissionsResult(2, SENSORS, GRANTED);
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void windowActivityTurnsTheScreenOnAndFinishes() {
        WindowActivity activity = Robolectric.buildActivity(WindowActivity.class).create().get();
        assertTrue((activity.getWindow().getAttributes().flags & 0x00200000) != 0);
        assertTrue(activity.isFinishing());
    }
}
