// Stands in for the shaded Kotlin stdlib CollectionsKt (MutableCollections part); hands on to kotlin.collections.CollectionsKt.addAll.
package com.lorvetor.sdk.k;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

public class q {
    public static <T> boolean a(Collection<? super T> collection, Iterable<? extends T> iterable) {
        return CollectionsKt.addAll(collection, iterable);
    }

    public static <T> boolean a(Collection<? super T> collection, T[] array) {
        return CollectionsKt.addAll(collection, array);
    }
}
