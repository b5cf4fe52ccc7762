package com.zaltarex.watch.flash.backup;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Callers go in order: attach, then connect, then getClient.
 */
public interface DriveConnector {
    // attach to activity (set's up client).
    // Call before connect.
    void attach(Activity activity);

    // Connect to client.
    void connect();

    // Retrieve GoogleApiClient after attached and connected
    GoogleApiClient getClient();
}
