// Stand-in for Play services' GoogleApiClient, with its Builder and callback interfaces. There is no
// server to reach, so a connect succeeds (unless failNextConnect says otherwise) and the callbacks
// are called through the main looper. failNextConnect is the test hook that makes the next connect
// of any client fail; nothing else sets it.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class GoogleApiClient {
    private static ConnectionResult nextFailure;
    private final Context context;
    final List<ConnectionCallbacks> callbacks = new CopyOnWriteArrayList<>();
    final List<OnConnectionFailedListener> failureListeners = new CopyOnWriteArrayList<>();
    private boolean connected;
    private boolean connecting;

    GoogleApiClient(Context context) {
        this.context = context;
    }

    public static synchronized void failNextConnect(ConnectionResult result) {
        nextFailure = result;
    }

    static synchronized ConnectionResult takeNextFailure() {
        ConnectionResult failure = nextFailure;
        nextFailure = null;
        return failure;
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
        synchronized (this) {
            if (connected || connecting) {
                return;
            }
            connecting = true;
        }
        final ConnectionResult failure = takeNextFailure();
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

    // done at once, the callbacks still go through the main looper
    public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
        // There is no main-thread check here, whereas the library throws IllegalStateException
        // when this is called on the UI thread.
        synchronized (this) {
            if (connected) {
                return new ConnectionResult(0);
            }
        }
        // The timeout and unit are ignored, as nothing waits.
        ConnectionResult failure = takeNextFailure();
        synchronized (this) {
            connecting = false;
            connected = failure == null;
        }
        new Handler(Looper.getMainLooper()).post(() -> tell(failure));
        return failure == null ? new ConnectionResult(0) : failure;
    }

    private void tell(ConnectionResult failure) {
        if (failure == null) {
            for (ConnectionCallbacks callback : callbacks) {
                callback.onConnected(null);
            }
        } else {
            for (OnConnectionFailedListener listener : failureListeners) {
                listener.onConnectionFailed(failure);
            }
        }
    }

    public synchronized void disconnect() {
        connected = false;
        connecting = false;
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public synchronized boolean isConnecting() {
        return connecting;
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        /**
         * This stub never calls it; the library calls it when the connection to Play services is
         * lost.
         */
        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    // Fields set before build: activity manages the client (it then connects by itself), clientId
    // names it, unresolvedConnectionFailedListener hears the failures the activity does not resolve.
    public static final class Builder {
        public Activity activity;
        public int clientId;
        public OnConnectionFailedListener unresolvedConnectionFailedListener;
        private final GoogleApiClient client;

        public Builder(Context context) {
            client = new GoogleApiClient(context);
        }

        // every service is in-process, so there is nothing to set up for an Api or a scope
        public Builder addApi(Api api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            client.callbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            client.failureListeners.add(listener);
            return this;
        }

        /**
         * There is no check that an Api was added, whereas the library's build throws
         * IllegalArgumentException when none was.
         */
        public GoogleApiClient build() {
            if (unresolvedConnectionFailedListener != null) {
                client.failureListeners.add(unresolvedConnectionFailedListener);
            }
            if (activity != null) {
                // This stub connects at once, while the library's auto-managed client connects
                // when the activity starts and disconnects when it stops.
                client.connect();
            }
            return client;
        }
    }
}
