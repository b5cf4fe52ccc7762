// Part of the Play services stand-in: the wearable node of the running app, in place of the device
// link. It keeps the data items and listeners and hands a message, through the main looper, to every
// message listener of another client and to every service of this app declared with the
// BIND_LISTENER action (made and created on first use), never back to the sender.
package com.google.android.gms.wearable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The Play services Node is an interface that describes a connected device by id, display name and
 * nearness; this class instead routes messages and data items within one app.
 */
final class Node {
    static final String LOCAL = "local";
    private static Context app;
    private static Node node;

    final Map<String, DataItem> items = new ConcurrentHashMap<>();
    final Map<MessageApi.MessageListener, GoogleApiClient> messageListeners = new ConcurrentHashMap<>();
    final List<DataApi.DataListener> dataListeners = new CopyOnWriteArrayList<>();
    final Map<String, WearableListenerService> services = new ConcurrentHashMap<>();

    // one node per running app: a new application starts with a new node
    static synchronized Node of(Context context) {
        if (context.getApplicationContext() != app) {
            app = context.getApplicationContext();
            node = new Node();
        }
        return node;
    }

    void send(final GoogleApiClient sender, final MessageEvent event) {
        final Context context = sender.getContext();
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Map.Entry<MessageApi.MessageListener, GoogleApiClient> entry : messageListeners.entrySet()) {
                if (entry.getValue() != sender) {
                    entry.getKey().onMessageReceived(event);
                }
            }
            Intent intent = new Intent("com.google.android.gms.wearable.BIND_LISTENER").setPackage(context.getPackageName());
            for (ResolveInfo info : context.getPackageManager().queryIntentServices(intent, 0)) {
                WearableListenerService service = services.get(info.serviceInfo.name);
                if (service == null) {
                    service = create(context, info.serviceInfo.name);
                }
                if (service != context) {
                    service.onMessageReceived(event);
                }
            }
        });
    }

    private static WearableListenerService create(Context context, String className) {
        try {
            WearableListenerService service = (WearableListenerService) context.getClassLoader()
                    .loadClass(className).getDeclaredConstructor().newInstance();
            service.attachBase(context.getApplicationContext());
            service.onCreate();
            return service;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create listener service " + className, e);
        }
    }

    DataItem put(final String path, final byte[] data) {
        // In Play services the authority of a data item's wear URI is the source node id; here it
        // is always LOCAL.
        DataItem item = new DataItem(new Uri.Builder().scheme("wear").authority(LOCAL).path(path).build(), data);
        items.put(path, item);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (DataApi.DataListener listener : dataListeners) {
                listener.onDataChanged(path, DataMap.fromByteArray(data));
            }
        });
        return item;
    }
}
