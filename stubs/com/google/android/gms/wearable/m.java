// Stand-in for Play services' MessageApi.SendMessageResult under its shortened name: b() status.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Status;

public final class m implements MessageApi.SendMessageResult {
    private final Status status;

    m(Status status) {
        this.status = status;
    }

    @Override
    public Status b() {
        return status;
    }
}
