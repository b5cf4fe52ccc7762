// Stand-in for Play services' GoogleApiClient under its shortened name, holding the client itself:
// b() connect, c() disconnect, d() isConnected, e() isConnecting. There is no server to reach, so a
// connect succeeds (unless GoogleApiClient.failNextConnect says otherwise) and the callbacks are
// called through the main looper.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class m {
    private final Context context;
    final List<o> callbacks = new CopyOnWriteArrayList<>();
    final List<p> failureListeners = new CopyOnWriteArrayList<>();
    private boolean connected;
    private boolean connecting;

    m(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    // connect
    public void b() {
        synchronized (this) {
            if (connected || connecting) {
                return;
            }
            connecting = true;
        }
        final ConnectionResult failure = GoogleApiClient.takeNextFailure();
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (this) {
                // a disconnect while connecting drops this connect
                if (!connecting) {
                    return;
                }
                connecting = false;
                connected = failure == null;
            }
            tell(failure);
        });
    }

    // blocking connect: done at once, the callbacks still go through the main looper
    ConnectionResult connectNow() {
        synchronized (this) {
            if (connected) {
                return new ConnectionResult(0);
            }
        }
        ConnectionResult failure = GoogleApiClient.takeNextFailure();
        synchronized (this) {
            connecting = false;
            connected = failure == null;
        }
        new Handler(Looper.getMainLooper()).post(() -> tell(failure));
        return failure == null ? new ConnectionResult(0) : failure;
    }

    private void tell(ConnectionResult failure) {
        if (failure == null) {
            for (o callback : callbacks) {
                callback.a((Bundle) null);
            }
        } else {
            for (p listener : failureListeners) {
                listener.a(failure);
            }
        }
    }

    // disconnect
    public synchronized void c() {
        connected = false;
        connecting = false;
    }

    // isConnected
    public synchronized boolean d() {
        return connected;
    }

    // isConnecting
    public synchronized boolean e() {
        return connecting;
    }
}
