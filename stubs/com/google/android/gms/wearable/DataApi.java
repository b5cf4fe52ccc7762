// Stand-in for Play services' DataApi: data items kept by path on the wearable node of this app
// (Node); getDataItem(client, uri) gets the item at wear://<node>/<path>, putDataItem stores and tells the
// listeners.
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class DataApi {
    DataApi() {
    }

    public PendingResult<DataItemResult> getDataItem(GoogleApiClient client, Uri uri) {
        // Only the uri's path is used and its host is ignored, whereas the library looks up the
        // item on the node the host names.
        DataItem item = Node.of(client.getContext()).items.get(uri.getPath());
        return new PendingResult<DataItemResult>(new DataItemResult(new Status(0, null), item));
    }

    /**
     * This takes a path and a DataMap, whereas the library takes a PutDataRequest.
     */
    public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, String path, DataMap map) {
        DataItem item = Node.of(client.getContext()).put(path, map.toByteArray());
        return new PendingResult<DataItemResult>(new DataItemResult(new Status(0, null), item));
    }

    public void addListener(GoogleApiClient client, DataListener listener) {
        Node.of(client.getContext()).dataListeners.add(listener);
    }

    public void removeListener(GoogleApiClient client, DataListener listener) {
        Node.of(client.getContext()).dataListeners.remove(listener);
    }

    public interface DataListener {
        /**
         * The library's listener gets a DataEventBuffer instead.
         */
        void onDataChanged(String path, DataMap map);
    }

    // the data item is null when there is none at that address
    public static final class DataItemResult implements Result {
        private final Status status;
        private final DataItem item;

        DataItemResult(Status status, DataItem item) {
            this.status = status;
            this.item = item;
        }

        public Status getStatus() {
            return status;
        }

        public DataItem getDataItem() {
            return item;
        }
    }
}
