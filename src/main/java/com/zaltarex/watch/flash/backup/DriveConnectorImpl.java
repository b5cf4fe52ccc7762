package com.zaltarex.watch.flash.backup;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.m;
import com.google.android.gms.common.api.n;
import com.google.android.gms.common.api.o;
import com.google.android.gms.common.api.p;

import java.lang.ref.WeakReference;

// wraps around some Google Play services specific functionality.
public final class DriveConnectorImpl
        implements DriveConnector, p {
    /**
     * Weak so this connector does not keep a finished activity alive; the failure callback does
     * nothing once the activity is gone.
     */
    private WeakReference<Activity> activityRef;
    private m client;

    @Override
    public final void attach(Activity activity) {
        // NOTE: after attach, need to call connect() manually.
        activityRef = new WeakReference<>(activity);

        // A new client is built on every attach and replaces any earlier one; connect() throws
        // until attach has run once.
        client = new n(activity)
                .a(
                        com.google.android.gms.drive.a_2.f
                )
                .a(com.google.android.gms.drive.a_2.b)
                .a(
                        new o() {
                            @Override
                            public void a(Bundle bundle) {

                            }

                            @Override
                            public void a(int i) {
                            }
                        }
                )

                .a(this)
                .a()
        ;
    }

    @Override
    public final m getClient() {
        return client;
    }

    @Override
    public final void connect() {
        if (client == null) {
            throw new IllegalStateException("You should call init before start");
        }
        client.b();
    }

    // Connection failed callback.
    @Override
    public final void a(ConnectionResult result) {

        new StringBuilder("GoogleApiClient connection failed: ").append(result.toString());
        if (!result.a()) {
            return;
        }

        // Resolution needs a live activity; if it has been collected, the failure is dropped.
        if (activityRef != null && activityRef.get() != null) {
            final Activity activity = activityRef.get();
            try {
                result.a(activity, 1);
            } catch (IntentSender.SendIntentException e) {
                // If the resolution intent cannot be sent, the error is logged and a dialog built
                // from result.c is shown instead.
                Crashlytics.logException(e);
                e.printStackTrace();
                com.google.android.gms.common.b.a();
                com.google.android.gms.common.b.a(activity, result.c).show();
            }
        }
    }
}
