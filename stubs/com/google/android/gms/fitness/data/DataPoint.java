// Stand-in for Play services' Fit DataPoint: its source, and the value of each field of the source's
// data type.
package com.google.android.gms.fitness.data;

import java.util.Arrays;

public final class DataPoint {
    private final DataSource source;
    private final Value[] values;

    // one value per field of the source's data type, in its order
    public DataPoint(DataSource source, Value... values) {
        this.source = source;
        this.values = values;
    }

    public DataSource getDataSource() {
        return source;
    }

    public Value getValue(Field field) {
        return values[source.getDataType().getFields().indexOf(field)];
    }

    @Override
    public String toString() {
        return "DataPoint{" + source.getDataType() + " " + Arrays.toString(values) + "}";
    }
}
