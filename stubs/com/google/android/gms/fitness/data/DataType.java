// Stand-in for Play services' Fit DataType: its name and fields. TYPE_STEP_COUNT_DELTA is the step count,
// AGGREGATE_HEART_RATE_SUMMARY the heart rate summary (average, max, min).
package com.google.android.gms.fitness.data;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DataType {
    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta", Field.FIELD_STEPS);
    /**
     * Its fields are reached only through getFields(); the library exposes them as
     * Field.FIELD_AVERAGE, FIELD_MAX and FIELD_MIN.
     */
    public static final DataType AGGREGATE_HEART_RATE_SUMMARY = new DataType("com.google.heart_rate.summary",
            new Field("average"), new Field("max"), new Field("min"));
    private final String name;
    private final List<Field> fields;

    private DataType(String name, Field... fields) {
        this.name = name;
        this.fields = Collections.unmodifiableList(Arrays.asList(fields));
    }

    public String getName() {
        return name;
    }

    public List<Field> getFields() {
        return fields;
    }

    @Override
    public String toString() {
        return name;
    }
}
