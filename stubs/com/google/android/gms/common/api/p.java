// Stand-in for Play services' GoogleApiClient.OnConnectionFailedListener under its shortened name.
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public interface p {
    void a(ConnectionResult result);
}
