// Stand-in for Play services' Api: names a service a client is built for (Wearable, Fitness, Drive).
package com.google.android.gms.common.api;

public class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
