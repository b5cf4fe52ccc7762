// Stand-in for Play services' Api under its shortened name; every Api object of the stand-ins is one.
package com.google.android.gms.common.api;

public final class a_2 extends Api {
    public a_2(String name) {
        super(name);
    }
}
