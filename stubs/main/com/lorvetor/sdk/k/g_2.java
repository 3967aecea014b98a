// Stands in for the shaded Kotlin stdlib ArraysKt (JVM part); hands on to kotlin.collections.ArraysKt fill, asList, copyOfRange, copyInto.
package com.lorvetor.sdk.k;

import java.util.List;

import kotlin.collections.ArraysKt;

public class g_2 {
    public static <T> void a(T[] array, T element, int first, int second) {
        ArraysKt.fill(array, element, first, second);
    }

    public static <T> List<T> a(T[] array) {
        return ArraysKt.asList(array);
    }

    public static <T> T[] a(T[] array, int first, int second) {
        return ArraysKt.copyOfRange(array, first, second);
    }

    public static byte[] a(byte[] bytes, int first, int second) {
        return ArraysKt.copyOfRange(bytes, first, second);
    }

    public static byte[] a(byte[] bytes, byte[] otherBytes, int first, int second, int third) {
        return ArraysKt.copyInto(bytes, otherBytes, first, second, third);
    }

    /**
     * This overload and the next two ignore the extra argument in this stub, while Kotlin's
     * $default methods throw UnsupportedOperationException when it is not null.
     */
    public static void a(int[] array, int element, int first, int second, int mask, Object extra) {
        ArraysKt.fill(array, element, (mask & 2) != 0 ? 0 : first, (mask & 4) != 0 ? array.length : second);
    }

    public static void a(Object[] array, Object element, int first, int second, int mask, Object extra) {
        ArraysKt.fill(array, element, (mask & 2) != 0 ? 0 : first, (mask & 4) != 0 ? array.length : second);
    }

    public static byte[] a(byte[] bytes, byte[] otherBytes, int first, int second, int third, int mask, Object extra) {
        return ArraysKt.copyInto(bytes, otherBytes, (mask & 2) != 0 ? 0 : first, (mask & 4) != 0 ? 0 : second,
                (mask & 8) != 0 ? bytes.length : third);
    }
}
