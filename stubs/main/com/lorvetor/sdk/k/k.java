// Stands in for the shaded Kotlin stdlib CollectionsKt (CollectionsJvm part); hands on to kotlin.collections.CollectionsKt.listOf(element).
package com.lorvetor.sdk.k;

import java.util.List;

public class k {
    public static <T> List<T> a(T element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }
}
