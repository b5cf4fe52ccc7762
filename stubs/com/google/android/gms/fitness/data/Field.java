// Stand-in for Play services' Fit Field: a named field of a data type (W the name); d is steps.
package com.google.android.gms.fitness.data;

public final class Field {
    public static final Field d = new Field("steps");
    public final String W;

    Field(String name) {
        this.W = name;
    }

    @Override
    public String toString() {
        return W;
    }
}
