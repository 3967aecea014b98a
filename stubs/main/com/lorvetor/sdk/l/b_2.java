// Stands in for the shaded Kotlin stdlib ComparisonsKt; hands on to kotlin.comparisons.ComparisonsKt compareValues, naturalOrder.
package com.lorvetor.sdk.l;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public class b_2 {
    public static <T extends Comparable<?>> int a(T first, T second) {
        return ComparisonsKt.compareValues(first, second);
    }

    public static <T extends Comparable<? super T>> Comparator<T> a() {
        return ComparisonsKt.naturalOrder();
    }
}
