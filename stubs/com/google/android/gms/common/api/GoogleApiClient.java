// Stand-in for Play services' GoogleApiClient (its shortened form m holds the client), with its
// Builder and callback interfaces. failNextConnect is the test hook that makes the next connect of
// any client fail; nothing else sets it.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.TimeUnit;

public class GoogleApiClient extends m {
    private static ConnectionResult nextFailure;

    GoogleApiClient(Context context) {
        super(context);
    }

    public static synchronized void failNextConnect(ConnectionResult result) {
        nextFailure = result;
    }

    static synchronized ConnectionResult takeNextFailure() {
        ConnectionResult failure = nextFailure;
        nextFailure = null;
        return failure;
    }

    public void connect() {
        b();
    }

    public void disconnect() {
        c();
    }

    public boolean isConnected() {
        return d();
    }

    public boolean isConnecting() {
        return e();
    }

    public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
        return connectNow();
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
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

        public Builder addConnectionCallbacks(final ConnectionCallbacks callbacks) {
            client.callbacks.add(new o() {
                @Override
                public void a(Bundle bundle) {
                    callbacks.onConnected(bundle);
                }

                @Override
                public void a(int cause) {
                    callbacks.onConnectionSuspended(cause);
                }
            });
            return this;
        }

        public Builder addOnConnectionFailedListener(final OnConnectionFailedListener listener) {
            client.failureListeners.add(listener::onConnectionFailed);
            return this;
        }

        public GoogleApiClient build() {
            return client;
        }
    }
}
