// Stand-in for Play services' MessageApi: a message goes to the wearable node of this app (Node),
// which hands it to the other clients' listeners and the app's listener services.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class MessageApi {
    MessageApi() {
    }

    public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
        // nodeId is ignored, so every message goes to this app's node, whereas the library sends
        // it to the named node.
        Node.of(client.getContext()).send(client, new MessageEvent(path, data, Node.LOCAL));
        final Status status = new Status(0, null);
        return new PendingResult<SendMessageResult>(() -> status);
    }

    public void addListener(GoogleApiClient client, MessageListener listener) {
        Node.of(client.getContext()).messageListeners.put(listener, client);
    }

    public void removeListener(GoogleApiClient client, MessageListener listener) {
        Node.of(client.getContext()).messageListeners.remove(listener, client);
    }

    public interface MessageListener {
        void onMessageReceived(MessageEvent event);
    }

    public interface SendMessageResult extends Result {
        Status getStatus();
    }
}
