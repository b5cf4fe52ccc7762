// Stand-in for Play services' ConnectionResult: the outcome of a client's connect, with its code,
// message and the PendingIntent (if any) that resolves a failure.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public final class ConnectionResult {
    public final int c;
    public final String e;
    private final PendingIntent resolution;

    public ConnectionResult(int code) {
        this(code, null, null);
    }

    public ConnectionResult(int code, PendingIntent resolution) {
        this(code, resolution, null);
    }

    public ConnectionResult(int code, PendingIntent resolution, String message) {
        this.c = code;
        this.resolution = resolution;
        this.e = message;
    }

    // hasResolution
    public boolean a() {
        return resolution != null;
    }

    public boolean isSuccess() {
        return c == 0;
    }

    public void a(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        startResolutionForResult(activity, requestCode);
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (resolution != null) {
            activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
        }
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + c + ", resolution=" + resolution + ", message=" + e + "}";
    }
}
