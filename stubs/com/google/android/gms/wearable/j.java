// Stand-in for Play services' DataMapItem under its shortened name: a the item's DataMap.
package com.google.android.gms.wearable;

public final class j {
    public final i a = new i();

    public j(g item) {
        a.read(item.data);
    }
}
