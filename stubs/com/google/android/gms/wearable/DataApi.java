// Stand-in for Play services' DataApi: data items kept by path on the wearable node of this app
// (Node); a(client, uri) gets the item at wear://<node>/<path>, putDataItem stores and tells the
// listeners.
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class DataApi {
    DataApi() {
    }

    public PendingResult<d> a(com.google.android.gms.common.api.m client, Uri uri) {
        g item = Node.of(client.getContext()).items.get(uri.getPath());
        return new PendingResult<d>(new d(new Status(0, null), item));
    }

    public PendingResult<d> putDataItem(com.google.android.gms.common.api.m client, String path, DataMap map) {
        g item = Node.of(client.getContext()).put(path, map.toByteArray());
        return new PendingResult<d>(new d(new Status(0, null), item));
    }

    public void addListener(com.google.android.gms.common.api.m client, DataListener listener) {
        Node.of(client.getContext()).dataListeners.add(listener);
    }

    public void removeListener(com.google.android.gms.common.api.m client, DataListener listener) {
        Node.of(client.getContext()).dataListeners.remove(listener);
    }

    public interface DataListener {
        void onDataChanged(String path, DataMap map);
    }
}
