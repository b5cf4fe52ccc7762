// Stand-in for Play services' Fitness entry point: o the Api (the same object as c.o).
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.a_2;

public final class Fitness {
    public static final a_2 o = c.o;
}
