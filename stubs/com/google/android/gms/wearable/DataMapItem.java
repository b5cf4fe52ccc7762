// Stand-in for Play services' DataMapItem: a data item's DataMap.
package com.google.android.gms.wearable;

public final class DataMapItem {
    private final DataMap dataMap = new DataMap();

    private DataMapItem(DataItem item) {
        dataMap.read(item.data);
    }

    public static DataMapItem fromDataItem(DataItem item) {
        return new DataMapItem(item);
    }

    public DataMap getDataMap() {
        return dataMap;
    }
}
