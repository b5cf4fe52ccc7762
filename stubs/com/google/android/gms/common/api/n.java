// Stand-in for Play services' GoogleApiClient.Builder under its shortened name. Fields set before
// a() builds: a the activity that manages the client (it then connects by itself), b the client id,
// c the listener for failures the activity does not resolve.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;

public final class n {
    public Activity a;
    public int b;
    public p c;
    private final GoogleApiClient client;

    public n(Context context) {
        client = new GoogleApiClient(context);
    }

    // every service is in-process, so there is nothing to set up for an Api or a scope
    public n a(Api api) {
        return this;
    }

    public n a(Scope scope) {
        return this;
    }

    public n a(o callbacks) {
        client.callbacks.add(callbacks);
        return this;
    }

    public n a(p listener) {
        client.failureListeners.add(listener);
        return this;
    }

    public GoogleApiClient a() {
        if (c != null) {
            client.failureListeners.add(c);
        }
        if (a != null) {
            client.b();
        }
        return client;
    }
}
