// Stand-in for Play services' MessageEvent: a message's path (a()), data and source node id (c()).
package com.google.android.gms.wearable;

public class MessageEvent {
    private final String path;
    private final byte[] data;
    private final String sourceNodeId;

    public MessageEvent(String path, byte[] data, String sourceNodeId) {
        this.path = path;
        this.data = data;
        this.sourceNodeId = sourceNodeId;
    }

    public String a() {
        return path;
    }

    public String getPath() {
        return path;
    }

    public byte[] getData() {
        return data;
    }

    public String c() {
        return sourceNodeId;
    }

    public String getSourceNodeId() {
        return sourceNodeId;
    }

    @Override
    public String toString() {
        return "MessageEvent{path=" + path + ", source=" + sourceNodeId + "}";
    }
}
