// Stand-in for Play services' WearableListenerService: a service of this app that the wearable
// node (Node) hands messages to. An instance registers itself with the node when created, so a
// service the framework made is the one that gets the messages; otherwise the node makes one.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {
    // gives a service the node made itself its base context
    public void attachBase(Context base) {
        attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Node.of(this).services.put(getClass().getName(), this);
    }

    @Override
    public void onDestroy() {
        Node.of(this).services.remove(getClass().getName(), this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null here; the Play services class returns its own binder for the listener
        // action.
        return null;
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }
}
