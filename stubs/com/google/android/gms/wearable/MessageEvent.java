// Stand-in for Play services' MessageEvent: a message's path, data and source node id.
package com.google.android.gms.wearable;

/**
 * A class built by constructor here; in Play services MessageEvent is an interface.
 */
public class MessageEvent {
    private final String path;
    private final byte[] data;
    private final String sourceNodeId;

    public MessageEvent(String path, byte[] data, String sourceNodeId) {
        this.path = path;
        this.data = data;
        this.sourceNodeId = sourceNodeId;
    }

    public String getPath() {
        return path;
    }

    public byte[] getData() {
        return data;
    }

    public String getSourceNodeId() {
        return sourceNodeId;
    }

    @Override
    public String toString() {
        return "MessageEvent{path=" + path + ", source=" + sourceNodeId + "}";
    }
}
