// Stand-in for Play services' Fit DataSet: c its data points.
package com.google.android.gms.fitness.data;

import java.util.List;

public final class DataSet {
    public final List<DataPoint> c;

    public DataSet(List<DataPoint> points) {
        this.c = points;
    }
}
