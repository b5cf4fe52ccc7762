/*
 * Runs the watch face: it builds a CanvasClock and draws it into the bounds it is given. It
 * redraws on a one-second tick while visible and interactive, and on the system minute tick
 * otherwise. On connecting to the Wearable API it asks the phone for weather and battery, reports
 * whether body sensors are granted, and loads the stored config. Weather, battery and config that
 * arrive later are written to Prefs, and then refresh reloads the clock's settings and redraws.
 * onCreate must run before the other callbacks, since it makes canvasClock and apiClient.
 */
package com.zaltarex.watch.flash;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.zaltarex.watch.flash.settings.Prefs;

/**
 * The watch face: draws CanvasClock from Prefs and the watch's own battery, once a second while
 * visible and interactive, and trades weather, battery, the sensor flag and the config with the phone.
 */
public class WatchFaceEngine extends CanvasWatchFaceService.Engine implements GoogleApiClient.ConnectionCallbacks,
        MessageApi.MessageListener, DataApi.DataListener {

    final AnalogWatchFaceService service;
    CanvasClock canvasClock;
    GoogleApiClient apiClient;
    final Handler handler = new Handler();
    final Runnable tick = new Runnable() {
        @Override
        public void run() {
            invalidate();
            // Reposts itself every service.oneSecondMillis; updateTimer removes it before posting,
            // so only one chain runs.
            handler.postDelayed(this, service.oneSecondMillis);
        }
    };
    // the watch's own battery, level / scale in percent as the phone's HostService computes it
    final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For example, level 45 and scale 100 give 0.45 × 100 = 45; if both extras are
            // missing, -1 / -1 gives 100.
            int level = (int) ((float) intent.getIntExtra("level", -1) / intent.getIntExtra("scale", -1) * 100.0F);
            // Redraws only when the whole-number percent changes.
            if (level != canvasClock.watchBattery) {
                canvasClock.watchBattery = level;
                invalidate();
            }
        }
    };

    public WatchFaceEngine(AnalogWatchFaceService service) {
        // Engine is an inner class of CanvasWatchFaceService, so its constructor needs the
        // enclosing service instance.
        service.super();
        this.service = service;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AnalogWatchFaceService.resources = service.getResources();
        AnalogWatchFaceService.density = service.getResources().getDisplayMetrics().density;
        canvasClock = new CanvasClock(service);
        // Registering for the sticky battery broadcast delivers the current level right away.
        service.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        apiClient = new GoogleApiClient.Builder(service)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .build();
        apiClient.connect();
    }

    @Override
    public void onDestroy() {
        // Stops the tick and undoes each registration made in onCreate and onConnected.
        handler.removeCallbacks(tick);
        service.unregisterReceiver(batteryReceiver);
        Wearable.MessageApi.removeListener(apiClient, this);
        Wearable.DataApi.removeListener(apiClient, this);
        apiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        // A new size reloads the clock's settings and redraws.
        refresh();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        AnalogWatchFaceService.visible = visible;
        updateTimer();
    }

    @Override
    public void onAmbientModeChanged(boolean inAmbientMode) {
        super.onAmbientModeChanged(inAmbientMode);
        AnalogWatchFaceService.ambientMode = inAmbientMode;
        // The mode is stored in Prefs and in the service's static field before refresh and
        // updateTimer run; in ambient, updateTimer leaves the tick stopped.
        Prefs.setWatchAmbient(inAmbientMode);
        refresh();
        updateTimer();
    }

    @Override
    public void onTimeTick() {
        super.onTimeTick();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas, Rect bounds) {
        // CanvasClock is a View drawn outside any layout here, so it is measured exactly to the
        // bounds and laid out by hand on every frame before drawing.
        canvasClock.measure(View.MeasureSpec.makeMeasureSpec(bounds.width(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(bounds.height(), View.MeasureSpec.EXACTLY));
        canvasClock.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
        canvasClock.draw(canvas);
    }

    // the second hand moves only while the face is seen and interactive; ambient waits for onTimeTick
    void updateTimer() {
        handler.removeCallbacks(tick);
        if (isVisible() && !isInAmbientMode()) {
            handler.post(tick);
        }
    }

    void refresh() {
        canvasClock.refreshSettings();
        invalidate();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Listeners are added first so replies to the requests below are not missed.
        Wearable.MessageApi.addListener(apiClient, this);
        Wearable.DataApi.addListener(apiClient, this);
        // the engine has no peer id; every node is "local" here
        Wearable.MessageApi.sendMessage(apiClient, "local", "/watch_face_config/Weather", null);
        Wearable.MessageApi.sendMessage(apiClient, "local", "/watch_face_config/Battery", null);
        DataMap perm = new DataMap();
        // The permission result travels as a one-key DataMap flattened to bytes.
        perm.putBoolean("WATCH_SENSOR_PERM", service.checkSelfPermission(Manifest.permission.BODY_SENSORS) == PackageManager.PERMISSION_GRANTED);
        Wearable.MessageApi.sendMessage(apiClient, "local", "/watch_face_config/Perm", perm.toByteArray());

        Wearable.DataApi.getDataItem(apiClient, Uri.parse("wear://local/watch_face_config/Analog")).setResultCallback(new ResultCallback() {
            @Override
            public final void onResult(Result result) {
                DataApi.DataItemResult dataItemResult = (DataApi.DataItemResult) result;
                // With no stored item or a failed read, the current Prefs stay as they are.
                if (dataItemResult.getStatus().isSuccess() && (dataItemResult.getDataItem() != null)) {
                    copyConfig(DataMapItem.fromDataItem(dataItemResult.getDataItem()).getDataMap());
                }
            }
        });
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // Each path carries a DataMap as bytes; weather writes its four values in one edit and
        // then redraws.
        if (messageEvent.getPath().equals("/watch_face_config/WeatherInfo")) {
            DataMap weather = DataMap.fromByteArray(messageEvent.getData());
            Prefs.getPrefs().edit()
                    .putInt("TEMPERATURE", weather.getInt("TEMPERATURE"))
                    .putString("Condition", weather.getString("Condition"))
                    .putLong("Sunrise", weather.getLong("Sunrise"))
                    .putLong("Sunset", weather.getLong("Sunset"))
                    .apply();
            refresh();
        } else if (messageEvent.getPath().equals("/watch_face_config/Battery")) {
            Prefs.getPrefs().edit().putInt("BATTERYLEVEL", DataMap.fromByteArray(messageEvent.getData()).getInt("BATTERYLEVEL")).apply();
            refresh();
        } else if (messageEvent.getPath().equals("/watch_face_config/Perm")) {
            // the phone asks for the body sensors permission on the watch
            service.startActivity(new Intent(service, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void onDataChanged(String path, DataMap map) {
        // Only the config item is copied; changes at other paths are ignored.
        if (path.equals("/watch_face_config/Analog")) {
            copyConfig(map);
        }
    }

    // the keys of the config that Prefs knows, as the phone's SensorSyncActivity reads them back
    void copyConfig(DataMap config) {
        // Only keys that Prefs lists and the config holds are written, so a key missing from the
        // config keeps its stored value; each boolean is applied in its own edit.
        for (String key : Prefs.getBooleanDefaults().keySet()) {
            if (config.keySet().contains(key)) {
                Prefs.getPrefs().edit().putBoolean(key, config.getBoolean(key)).apply();
            }
        }
        for (String key : Prefs.getStringDefaults().keySet()) {
            if (config.keySet().contains(key)) {
                Prefs.putPref(key, config.getString(key));
            }
        }
        // One redraw after all keys are copied.
        refresh();
    }
}
