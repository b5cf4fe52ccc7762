// Stand-in for Play services' GoogleApiClient.ConnectionCallbacks under its shortened name:
// a(Bundle) onConnected, a(int) onConnectionSuspended.
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface o {
    void a(Bundle bundle);

    void a(int cause);
}
