// Stand-in for Play services' MessageApi: a message goes to the wearable node of this app (Node),
// which hands it to the other clients' listeners and the app's listener services.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class MessageApi {
    MessageApi() {
    }

    public PendingResult<SendMessageResult> sendMessage(com.google.android.gms.common.api.m client, String nodeId, String path, byte[] data) {
        return a(client, nodeId, path, data);
    }

    public PendingResult<SendMessageResult> a(com.google.android.gms.common.api.m client, String nodeId, String path, byte[] data) {
        Node.of(client.getContext()).send(client, new MessageEvent(path, data, Node.LOCAL));
        return new PendingResult<SendMessageResult>(new m(new Status(0, null)));
    }

    public void addListener(com.google.android.gms.common.api.m client, MessageListener listener) {
        Node.of(client.getContext()).messageListeners.put(listener, client);
    }

    public void removeListener(com.google.android.gms.common.api.m client, MessageListener listener) {
        Node.of(client.getContext()).messageListeners.remove(listener, client);
    }

    public interface MessageListener {
        void onMessageReceived(MessageEvent event);
    }

    public interface SendMessageResult extends Result {
        Status b();
    }
}
