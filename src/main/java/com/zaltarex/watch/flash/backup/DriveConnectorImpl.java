/*
 * Builds and connects a GoogleApiClient for Drive file access, and asks the attached activity to
 * resolve a failed connection. attach must run before connect, which throws IllegalStateException
 * while there is no client, and getClient returns null until attach has run. The activity is held
 * only weakly, so the failure handler skips resolution once the activity has been collected.
 */
package com.zaltarex.watch.flash.backup;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;

import java.lang.ref.WeakReference;

// wraps around some Google Play services specific functionality.
public final class DriveConnectorImpl
        implements DriveConnector, GoogleApiClient.OnConnectionFailedListener {
    private WeakReference<Activity> activityRef;
    private GoogleApiClient client;

    @Override
    public final void attach(Activity activity) {
        // NOTE: after attach, need to call connect() manually.
        activityRef = new WeakReference<>(activity);

        // Requests the Drive API with the per-file scope; the connected and suspended callbacks
        // take no action.
        client = new GoogleApiClient.Builder(activity)
                .addApi(
                        Drive.API
                )
                .addScope(Drive.SCOPE_FILE)
                .addConnectionCallbacks(
                        new GoogleApiClient.ConnectionCallbacks() {
                            @Override
                            public void onConnected(Bundle bundle) {

                            }

                            @Override
                            public void onConnectionSuspended(int i) {
                            }
                        }
                )

                .addOnConnectionFailedListener(this)
                .build()
        ;
    }

    @Override
    public final GoogleApiClient getClient() {
        return client;
    }

    @Override
    public final void connect() {
        // Enforces the call order: connect before attach has no client to connect.
        if (client == null) {
            throw new IllegalStateException("You should call init before start");
        }
        client.connect();
    }

    // Connection failed callback.
    @Override
    public final void onConnectionFailed(ConnectionResult result) {

        new StringBuilder("GoogleApiClient connection failed: ").append(result.toString());
        // A failure that has no resolution ends here without any user feedback.
        if (!result.hasResolution()) {
            return;
        }

        if (activityRef != null && activityRef.get() != null) {
            final Activity activity = activityRef.get();
            try {
                // Starts the resolution UI on the activity, which receives the outcome under
                // request code 1.
                result.startResolutionForResult(activity, 1);
            } catch (IntentSender.SendIntentException e) {
                // If the resolution intent cannot be sent, the error is logged and a dialog built
                // from the error code is shown instead.
                Crashlytics.logException(e);
                e.printStackTrace();
                GoogleApiAvailability.getInstance().getErrorDialog(activity, result.getErrorCode()).show();
            }
        }
    }
}
