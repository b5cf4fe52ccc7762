// Stand-in for Play services' Fit DataType: T the name, U the fields. a is the step count, k the
// heart rate summary (average, max, min).
package com.google.android.gms.fitness.data;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DataType {
    public static final DataType a = new DataType("com.google.step_count.delta", Field.d);
    public static final DataType k = new DataType("com.google.heart_rate.summary",
            new Field("average"), new Field("max"), new Field("min"));
    public final String T;
    public final List<Field> U;

    private DataType(String name, Field... fields) {
        this.T = name;
        this.U = Collections.unmodifiableList(Arrays.asList(fields));
    }

    @Override
    public String toString() {
        return T;
    }
}
