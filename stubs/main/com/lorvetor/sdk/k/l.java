// Stands in for the shaded Kotlin stdlib CollectionsKt (Collections part); hands on to kotlin.collections.CollectionsKt lastIndex, emptyList, optimizeReadOnlyList, listOf, listOfNotNull, mutableListOf, throwCountOverflow, throwIndexOverflow, binarySearch.
package com.lorvetor.sdk.k;

import java.util.List;

import kotlin.collections.CollectionsKt;

public class l {
    public static <T> int a(List<? extends T> list) {
        return CollectionsKt.getLastIndex(list);
    }

    public static <T> List<T> a() {
        return CollectionsKt.emptyList();
    }

    public static <T> List<T> b(List<? extends T> list) {
        return CollectionsKt.optimizeReadOnlyList(list);
    }

    public static <T> List<T> b(T... array) {
        return CollectionsKt.listOf(array);
    }

    public static <T> List<T> c(T... array) {
        return CollectionsKt.listOfNotNull(array);
    }

    public static <T> List<T> d(T... array) {
        return CollectionsKt.mutableListOf(array);
    }

    public static void b() {
        CollectionsKt.throwCountOverflow();
    }

    public static void c() {
        CollectionsKt.throwIndexOverflow();
    }

    /**
     * The extra argument is ignored in this stub, while Kotlin's binarySearch$default throws
     * UnsupportedOperationException when it is not null.
     */
    public static int a(List list, Comparable value, int first, int second, int mask, Object extra) {
        return CollectionsKt.binarySearch(list, value, (mask & 2) != 0 ? 0 : first, (mask & 4) != 0 ? list.size() : second);
    }
}
