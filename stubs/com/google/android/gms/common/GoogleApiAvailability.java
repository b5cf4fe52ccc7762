// Stand-in for Play services' GoogleApiAvailability: getInstance() the instance and
// getErrorDialog(activity, code) an error dialog telling of the connection error code.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public final class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public Dialog getErrorDialog(Activity activity, int errorCode) {
        // This dialog has only a message and an OK button, while the library's dialog can lead the
        // user to fix the error.
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error (code " + errorCode + ")")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
