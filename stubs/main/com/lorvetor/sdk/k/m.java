// Stands in for the shaded Kotlin stdlib CollectionsKt (Iterables part); hands on to kotlin.collections.CollectionsKt.collectionSizeOrDefault.
package com.lorvetor.sdk.k;

public class m {
    public static <T> int a(Iterable<? extends T> iterable, int number) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, number);
    }
}
