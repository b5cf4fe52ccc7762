// Stand-in for Play services' Fit DailyTotalResult: the status and the data set of the total.
package com.google.android.gms.fitness.result;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSet;

public final class DailyTotalResult implements Result {
    private final Status status;
    private final DataSet total;

    public DailyTotalResult(Status status, DataSet dataSet) {
        this.status = status;
        this.total = dataSet;
    }

    public Status getStatus() {
        return status;
    }

    public DataSet getTotal() {
        return total;
    }

    @Override
    public String toString() {
        return "DailyTotalResult{" + status + ", " + total.getDataPoints() + "}";
    }
}
