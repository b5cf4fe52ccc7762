// Stand-in for Play services' DataApi.DataItemResult under its shortened name: b() status, a() the
// data item or null when there is none at that address.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class d implements Result {
    private final Status status;
    private final g item;

    d(Status status, g item) {
        this.status = status;
        this.item = item;
    }

    public Status b() {
        return status;
    }

    public g a() {
        return item;
    }
}
