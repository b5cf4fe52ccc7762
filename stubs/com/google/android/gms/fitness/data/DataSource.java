// Stand-in for Play services' Fit DataSource: b the data type it gives.
package com.google.android.gms.fitness.data;

public final class DataSource {
    public final DataType b;

    public DataSource(DataType type) {
        this.b = type;
    }
}
