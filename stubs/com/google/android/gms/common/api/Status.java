// Stand-in for Play services' Status: a() success, h the status message.
package com.google.android.gms.common.api;

public final class Status {
    private final int code;
    public final String h;

    public Status(int code, String message) {
        this.code = code;
        this.h = message;
    }

    public boolean a() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + code + ", message=" + h + "}";
    }
}
