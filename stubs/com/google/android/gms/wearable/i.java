// Stand-in for Play services' DataMap under its shortened name: a(key, value) puts, c(key)
// getString, a() toByteArray.
package com.google.android.gms.wearable;

public class i extends DataMap {
    public void a(String key, boolean value) {
        putBoolean(key, value);
    }

    public void a(String key, int value) {
        putInt(key, value);
    }

    public void a(String key, String value) {
        putString(key, value);
    }

    public String c(String key) {
        return getString(key);
    }

    public byte[] a() {
        return toByteArray();
    }
}
