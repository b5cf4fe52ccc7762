// Stand-in for Play services' availability helper (GoogleApiAvailability): a() the instance and
// a(Activity, code) an error dialog telling of the connection error code.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public final class b {
    private static final b INSTANCE = new b();

    public static b a() {
        return INSTANCE;
    }

    public static Dialog a(Activity activity, int errorCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error (code " + errorCode + ")")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
