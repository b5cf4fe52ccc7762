// Stand-in for Play services' Result under its shortened name.
package com.google.android.gms.common.api;

public interface t {
}
