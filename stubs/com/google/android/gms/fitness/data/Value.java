// Stand-in for Play services' Fit Value: b the format (1 int, 2 float), d the float value, a() the
// int value.
package com.google.android.gms.fitness.data;

import com.google.android.gms.common.internal.at;

public final class Value {
    public final int b;
    public final float d;
    private final int intValue;

    public Value(int value) {
        this.b = 1;
        this.intValue = value;
        this.d = 0f;
    }

    public Value(float value) {
        this.b = 2;
        this.intValue = 0;
        this.d = value;
    }

    public int a() {
        at.a(b == 1, "Value is not in int format");
        return intValue;
    }

    @Override
    public String toString() {
        return b == 1 ? Integer.toString(intValue) : Float.toString(d);
    }
}
