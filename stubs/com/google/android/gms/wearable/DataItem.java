// Stand-in for Play services' DataItem: a data item's wear:// address and
// its DataMap bytes.
package com.google.android.gms.wearable;

import android.net.Uri;

public final class DataItem {
    final Uri uri;
    final byte[] data;

    /**
     * There is no getUri() or getData(), which the library's DataItem has.
     */
    DataItem(Uri uri, byte[] data) {
        this.uri = uri;
        this.data = data;
    }

    @Override
    public String toString() {
        return "DataItem{uri=" + uri + "}";
    }
}
