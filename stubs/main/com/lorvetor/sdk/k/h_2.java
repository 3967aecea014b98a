// Stands in for the shaded Kotlin stdlib ArraysKt; hands on to kotlin.collections.ArraysKt single, indices, lastIndex, lastOrNull, toList, toMutableList.
package com.lorvetor.sdk.k;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.ranges.IntRange;

public class h_2 extends g_2 {
    public static char a(char[] chars) {
        return ArraysKt.single(chars);
    }

    public static <T> com.lorvetor.sdk.s.c_2 c(T[] array) {
        IntRange range = ArraysKt.getIndices(array);
        return new com.lorvetor.sdk.s.c_2(range.getFirst(), range.getLast());
    }

    public static <T> int d(T[] array) {
        return ArraysKt.getLastIndex(array);
    }

    public static <T> T e(T[] array) {
        return ArraysKt.lastOrNull(array);
    }

    public static <T> List<T> f(T[] array) {
        return ArraysKt.toList(array);
    }

    public static <T> List<T> g(T[] array) {
        return ArraysKt.toMutableList(array);
    }
}
