// Stand-in for Play services' ConnectionResult: the outcome of a client's connect, with its code,
// message and the PendingIntent (if any) that resolves a failure.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public final class ConnectionResult {
    private final int code;
    private final String message;
    private final PendingIntent resolution;

    public ConnectionResult(int code) {
        this(code, null, null);
    }

    public ConnectionResult(int code, PendingIntent resolution) {
        this(code, resolution, null);
    }

    public ConnectionResult(int code, PendingIntent resolution, String message) {
        this.code = code;
        this.resolution = resolution;
        this.message = message;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (resolution != null) {
            activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
        }
    }

    @Override
    public String toString() {
        // Prints the code as a number, where Play services' own ConnectionResult names known
        // codes, as SUCCESS for 0.
        return "ConnectionResult{statusCode=" + code + ", resolution=" + resolution + ", message=" + message + "}";
    }
}
