// Stand-in for Play services' Result; every result of the stand-ins is one (and so a t).
package com.google.android.gms.common.api;

public interface Result extends t {
}
