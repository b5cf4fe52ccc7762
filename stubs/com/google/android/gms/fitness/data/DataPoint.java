// Stand-in for Play services' Fit DataPoint: b its source, a(field) the value of a field of the
// source's data type.
package com.google.android.gms.fitness.data;

import java.util.Arrays;

public final class DataPoint {
    public final DataSource b;
    private final Value[] values;

    // one value per field of the source's data type, in its order
    public DataPoint(DataSource source, Value... values) {
        this.b = source;
        this.values = values;
    }

    public Value a(Field field) {
        return values[b.b.U.indexOf(field)];
    }

    @Override
    public String toString() {
        return "DataPoint{" + b.b + " " + Arrays.toString(values) + "}";
    }
}
