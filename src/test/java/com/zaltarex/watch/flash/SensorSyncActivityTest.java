/*
 * Checks the permission flow of CompanionActivity when it opens, and the fitness totals it reads
 * afterwards. Requests are seen through the shadow activity's last request. They are answered by
 * dispatching the same result intent the framework uses, with code 2 for location, 3 for body
 * sensors and 4 for storage. Each outcome shows as a snackbar text found by Host.findText.
 * Granting sensors leads to a connected fitnessClient, whose connect reads the totals recorded
 * through Fitness.record into SensorSyncActivity's static fields.
 */
package com.zaltarex.watch.flash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataType;
import com.zaltarex.watch.flash.settings.Prefs;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SensorSyncActivityTest {
    private static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String SENSORS = Manifest.permission.BODY_SENSORS;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void fitTotalsStartAtZero() {
        // steps and heartRate are static, so each test resets them rather than starting from an
        // earlier test's totals.
        SensorSyncActivity.steps = 0;
        SensorSyncActivity.heartRate = 0;
    }

    private static void assertRequested(CompanionActivity activity, int code, String permission) {
        // Only the most recent request is visible, so each check must come right after the request
        // it expects.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(code, request.requestCode);
        assertArrayEquals(new String[]{permission}, request.requestedPermissions);
    }

    /**
     * Answers as the framework does, through dispatchActivityResult: it clears the pending request
     * first (else the next request is answered at once as cancelled). No permission: cancelled.
     */
    private void answer(CompanionActivity activity, int code, String permission, boolean granted) {
        // A null permission yields empty name and result arrays, which the activity receives as a
        // cancelled request.
        String[] names = permission == null ? new String[0] : new String[]{permission};
        int[] results = permission == null ? new int[0]
                : new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED};
        if (granted) {
            // Granting in the shadow app as well makes later permission checks agree with the
            // result delivered.
            shadowOf(app).grantPermissions(permission);
        }
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", code, Activity.RESULT_OK, data);
    }

    private static void assertShown(CompanionActivity activity, int text) {
        assertNotNull(Host.findText(activity.getWindow().getDecorView(), activity.getString(text)));
    }

    @Test
    public void locationThenSensorsRequestedAndResultsShown() {
        CompanionActivity activity = Host.openCompanion();
        // Opening with nothing granted asks for location first, with code 2.
        assertRequested(activity, 2, LOCATION);

        answer(activity, 2, LOCATION, true);
        assertShown(activity, R.string.snackbar_location_granted);
        assertRequested(activity, 3, SENSORS);
        // No fitness client exists until sensors are granted.
        assertNull(activity.fitnessClient);

        answer(activity, 3, SENSORS, true);
        assertShown(activity, R.string.snackbar_sensor_granted);
        // Idling lets the fitness connection finish before it is checked.
        Host.idle();
        assertTrue(activity.fitnessClient.isConnected());
        assertTrue(Prefs.getPrefs().getBoolean("FIT_CONNECT", false));
    }

    @Test
    public void rationaleAndDenialsStillLeadOnWithoutFit() {
        // With the rationale flag set, the activity explains before asking, so no request is made
        // when it opens.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION, true);
        CompanionActivity activity = Host.openCompanion();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertShown(activity, R.string.snackbar_location_explanation);
        // The snackbar's action is found by its literal text.
        Host.findText(activity.getWindow().getDecorView(), "Okay").performClick();
        assertRequested(activity, 2, LOCATION);

        answer(activity, 2, LOCATION, false);
        assertShown(activity, R.string.snackbar_location_denied);
        // A denied location still leads on to the sensor request.
        assertRequested(activity, 3, SENSORS);
        answer(activity, 3, null, false);
        assertShown(activity, R.string.snackbar_sensor_denied);
        assertNull(activity.fitnessClient);
    }

    @Test
    public void storageResultsShown() {
        // with location granted, the resume asks for nothing
        shadowOf(app).grantPermissions(LOCATION);
        CompanionActivity activity = Host.openCompanion();
        askStorage(activity);
        answer(activity, 4, STORAGE, false);
        assertShown(activity, R.string.snackbar_storage_denied);

        // Storage is still denied, so saving shows the same explanation and asks again.
        askStorage(activity);
        answer(activity, 4, STORAGE, true);
        assertShown(activity, R.string.snackbar_storage_granted);
    }

    /** Saving a preset without storage explains why; OK asks with code 4. */
    private static void askStorage(CompanionActivity activity) {
        // Saving with storage missing shows the explanation instead of saving.
        activity.savePreset();
        assertShown(activity, R.string.snackbar_storage_explanation);
        Host.findText(activity.getWindow().getDecorView(), activity.getString(R.string.btn_ok)).performClick();
        assertRequested(activity, 4, STORAGE);
    }

    @Test
    public void fitTotalsShownByStepsAndHeartWidgets() {
        shadowOf(app).grantPermissions(SENSORS);
        // Step deltas are summed on connect: 1200 + 34 = 1234.
        Fitness.record(DataType.TYPE_STEP_COUNT_DELTA, 1200);
        Fitness.record(DataType.TYPE_STEP_COUNT_DELTA, 34);
        Fitness.record(DataType.AGGREGATE_HEART_RATE_SUMMARY, 70.5f);
        Fitness.record(DataType.AGGREGATE_HEART_RATE_SUMMARY, 75.4f);
        CompanionActivity activity = Host.openCompanion();
        assertEquals(1234, SensorSyncActivity.steps);
        assertEquals(72, SensorSyncActivity.heartRate);

        Prefs.getPrefs().edit().putString("WIDGET_LEFT", "Steps").putString("WIDGET_RIGHT", "Heart").apply();
        // refreshState makes the preview re-read the widget prefs, so the drawn text then includes
        // both totals.
        activity.refreshState();
        List<String> drawn = Host.texts(activity.canvasClock);
        assertTrue(drawn.toString(), drawn.contains("1234"));
        assertTrue(drawn.toString(), drawn.contains("72"));
    }

    @Test
    public void eachConnectReadsAfreshAndAnEmptyDayKeepsTotals() {
        // Nonzero starting totals show whether a connect with no data overwrites them.
        SensorSyncActivity.steps = 55;
        SensorSyncActivity.heartRate = 66;
        shadowOf(app).grantPermissions(SENSORS);
        CompanionActivity activity = Host.openCompanion();
        assertTrue(activity.fitnessClient.isConnected());
        // No records exist for the day, so the totals stay at 55 and 66.
        assertEquals(55, SensorSyncActivity.steps);
        assertEquals(66, SensorSyncActivity.heartRate);

        Fitness.record(DataType.TYPE_STEP_COUNT_DELTA, 300);
        Fitness.record(DataType.AGGREGATE_HEART_RATE_SUMMARY, 80);
        // Reconnecting reads the day again. Steps become 300, not 55 + 300, so totals are
        // replaced, not added.
        activity.fitnessClient.disconnect();
        activity.fitnessClient.connect();
        Host.idle();
        assertEquals(300, SensorSyncActivity.steps);
        assertEquals(80, SensorSyncActivity.heartRate);
    }
}
