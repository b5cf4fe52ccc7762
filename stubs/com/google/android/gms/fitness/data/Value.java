// Stand-in for Play services' Fit Value: its format (1 int, 2 float) and its int or float value.
package com.google.android.gms.fitness.data;

import com.google.android.gms.common.internal.Preconditions;

public final class Value {
    private final int format;
    private final float floatValue;
    private final int intValue;

    public Value(int value) {
        this.format = 1;
        this.intValue = value;
        this.floatValue = 0f;
    }

    public Value(float value) {
        this.format = 2;
        this.intValue = 0;
        this.floatValue = value;
    }

    public int getFormat() {
        return format;
    }

    public float asFloat() {
        // There is no format check, so an int value gives 0f here, where the library throws
        // IllegalStateException.
        return floatValue;
    }

    public int asInt() {
        Preconditions.checkState(format == 1, "Value is not in int format");
        return intValue;
    }

    @Override
    public String toString() {
        return format == 1 ? Integer.toString(intValue) : Float.toString(floatValue);
    }
}
