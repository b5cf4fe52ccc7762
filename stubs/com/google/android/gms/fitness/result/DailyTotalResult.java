// Stand-in for Play services' Fit DailyTotalResult: b_3 the status, c the data set of the total.
package com.google.android.gms.fitness.result;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;

public final class DailyTotalResult implements Result {
    public final Status b_3;
    public final DataSet c;

    public DailyTotalResult(Status status, DataSet dataSet) {
        this.b_3 = status;
        this.c = dataSet;
    }

    @Override
    public String toString() {
        return "DailyTotalResult{" + b_3 + ", " + c.c + "}";
    }
}
