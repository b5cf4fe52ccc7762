/*
 * Receives wearable messages and, for the analog watch face config path, decodes the payload into
 * a DataMap and hands it to WatchFaceConfigSender over a Google API client. The client is built on
 * the first such message, reused for later ones, and disconnected when the service is destroyed.
 * Connecting blocks the message callback for up to 30 seconds.
 */
package com.zaltarex.watch.flash;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.concurrent.TimeUnit;

public class AnalogWatchFaceListener extends WearableListenerService implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = "AnalogListenerService";

    private GoogleApiClient mGoogleApiClient;

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {

        // Messages on any other path are ignored.
        if (messageEvent.getPath().equals("/watch_face_config/Analog")) {
            DataMap config = DataMap.fromByteArray(messageEvent.getData());

            if (Log.isLoggable(TAG, Log.DEBUG)) {
                new StringBuilder("Received watch face config message: ").append(config);
            }

            // Built only once, with its connection callbacks routed back to this service.
            if (mGoogleApiClient == null) {
                mGoogleApiClient = new GoogleApiClient.Builder(this)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(Wearable.API)
                        .build();
            }

            // The short-circuit skips the blocking connect when the client is already connected.
            // If the connect fails or times out after 30 seconds, the config is dropped without a
            // retry.
            if (mGoogleApiClient.isConnected() || mGoogleApiClient.blockingConnect(30L, TimeUnit.SECONDS).isSuccess()) {
                WatchFaceConfigSender.send(mGoogleApiClient, config);
            }

        }

    }

    @Override
    public void onDestroy() {
        // The client built for config messages is released with the service.
        if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onConnected(Bundle bundle) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            new StringBuilder("onConnected: ").append(bundle);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            new StringBuilder("onConnectionFailed: ").append(connectionResult);
        }
    }
}
