// Stand-in for Play services' ResultCallback under its shortened name.
package com.google.android.gms.common.api;

public interface u<R extends t> {
    void a(R result);
}
