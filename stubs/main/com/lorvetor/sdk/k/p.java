// Stands in for the shaded Kotlin stdlib CollectionsKt (MutableCollectionsJvm part); hands on to kotlin.collections.CollectionsKt.sort.
package com.lorvetor.sdk.k;

import java.util.List;

public class p {
    public static <T extends Comparable<? super T>> void c(List<T> list) {
        kotlin.collections.CollectionsKt.sort(list);
    }
}
