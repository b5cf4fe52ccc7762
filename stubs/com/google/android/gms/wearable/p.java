// Stand-in for Play services' Wearable under its shortened name: l the Api, a the DataApi, c the
// MessageApi (the same objects as Wearable's).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.a_2;

public final class p {
    public static final a_2 l = Wearable.API;
    public static final DataApi a = Wearable.DataApi;
    public static final MessageApi c = Wearable.MessageApi;
}
