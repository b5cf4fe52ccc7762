/*
 * Merges a config from the phone into the stored data item at /watch_face_config/Analog. It reads
 * the current item, overlays the received keys on it and puts the result back. Keys absent from
 * the received map keep their stored values, and with no stored item the merge starts from an
 * empty map.
 */
package com.zaltarex.watch.flash;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;
import com.zaltarex.watch.flash.settings.Prefs;

/**
 * Keeps a config received from the phone as the config data item /watch_face_config/Analog: the
 * received keys are merged into the stored item, which the watch face and the phone read back.
 */
public final class WatchFaceConfigSender {

    public static void send(final GoogleApiClient client, final DataMap config) {
        Wearable.DataApi.getDataItem(client, Uri.parse("wear://local/watch_face_config/Analog")).setResultCallback(new ResultCallback() {
            @Override
            public final void onResult(Result result) {
                DataApi.DataItemResult dataItemResult = (DataApi.DataItemResult) result;
                DataMap merged = new DataMap();
                if (dataItemResult.getStatus().isSuccess() && (dataItemResult.getDataItem() != null)) {
                    merged = DataMapItem.fromDataItem(dataItemResult.getDataItem()).getDataMap();
                }
                // the phone sends the boolean and string settings of Prefs
                for (String key : config.keySet()) {
                    // A key counts as boolean if it is present in Prefs.getBooleanDefaults(), and
                    // goes in with putBoolean; every other key is copied with putString.
                    if (Prefs.getBooleanDefaults().containsKey(key)) {
                        merged.putBoolean(key, config.getBoolean(key));
                    } else {
                        merged.putString(key, config.getString(key));
                    }
                }
                // Written from inside the read's callback, so the put always follows the read.
                Wearable.DataApi.putDataItem(client, "/watch_face_config/Analog", merged);
            }
        });
    }
}
