// Stand-in for Play services' Fit DataSource: the data type it gives.
package com.google.android.gms.fitness.data;

public final class DataSource {
    private final DataType type;

    public DataSource(DataType type) {
        this.type = type;
    }

    public DataType getDataType() {
        return type;
    }
}
