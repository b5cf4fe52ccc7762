// Stand-in for Play services' Fit HistoryApi: readDailyTotal(client, type) the daily total of today's readings
// (Fitness.record): steps summed, heart rate as average, max and min; no readings, no data point.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Value;
import com.google.android.gms.fitness.result.DailyTotalResult;

import java.util.ArrayList;
import java.util.List;

public final class HistoryApi {
    HistoryApi() {
    }

    public PendingResult<DailyTotalResult> readDailyTotal(GoogleApiClient client, DataType type) {
        List<Float> values = Fitness.today(client.getContext(), type);
        List<DataPoint> points = new ArrayList<>();
        if (!values.isEmpty()) {
            DataSource source = new DataSource(type);
            float sum = 0f;
            float max = values.get(0);
            float min = values.get(0);
            for (float value : values) {
                sum += value;
                max = Math.max(max, value);
                min = Math.min(min, value);
            }
            if (type == DataType.AGGREGATE_HEART_RATE_SUMMARY) {
                points.add(new DataPoint(source, new Value(sum / values.size()), new Value(max), new Value(min)));
            } else {
                points.add(new DataPoint(source, new Value((int) sum)));
            }
        }
        // Returns a result that is already finished, with status code 0, unlike Play services,
        // which reads the user's fitness history asynchronously.
        return new PendingResult<DailyTotalResult>(new DailyTotalResult(new Status(0, null), new DataSet(points)));
    }
}
