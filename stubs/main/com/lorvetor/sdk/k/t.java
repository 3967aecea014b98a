// Stands in for the shaded Kotlin stdlib CollectionsKt; hands on to kotlin.collections.CollectionsKt toMutableList, plus, takeLast, first, toList, firstOrNull, last, toSet, asSequence, joinTo.
package com.lorvetor.sdk.k;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

/**
 * Each method passes its arguments to the matching kotlin.collections.CollectionsKt function; the
 * Iterable overload of a wraps the Kotlin sequence in c_2, and the ten-argument a substitutes
 * joinTo's default for each argument whose flag bit is set.
 */
public class t {
    public static <T> List<T> a(Collection<? extends T> collection) {
        return CollectionsKt.toMutableList(collection);
    }

    public static <T> List<T> a(Collection<? extends T> collection, T element) {
        return CollectionsKt.plus(collection, element);
    }

    public static <T> List<T> a(List<? extends T> list, int n) {
        return CollectionsKt.takeLast(list, n);
    }

    public static <T> List<T> b(Collection<? extends T> collection, Iterable<? extends T> iterable) {
        return CollectionsKt.plus(collection, iterable);
    }

    public static <T> T c(Iterable<? extends T> iterable) {
        return CollectionsKt.first(iterable);
    }

    public static <T> T d(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    public static <T> List<T> d(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static <T> T e(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    public static <T> T f(List<? extends T> list) {
        return CollectionsKt.last(list);
    }

    public static <T> Set<T> f(Iterable<? extends T> iterable) {
        return CollectionsKt.toSet(iterable);
    }

    public static <T> com.lorvetor.sdk.u.c_2<T> a(Iterable<? extends T> iterable) {
        final Sequence<T> sequence = CollectionsKt.asSequence(iterable);
        return new com.lorvetor.sdk.u.c_2<T>() {
            public Iterator<T> iterator() {
                return sequence.iterator();
            }
        };
    }

    public static Appendable a(Iterable iterable, Appendable appendable, CharSequence firstText, CharSequence secondText, CharSequence thirdText, int number, CharSequence fourthText, com.lorvetor.sdk.p.l transform, int flags, Object extra) {
        return CollectionsKt.joinTo(iterable, appendable, (flags & 2) != 0 ? ", " : firstText, (flags & 4) != 0 ? "" : secondText,
                (flags & 8) != 0 ? "" : thirdText, (flags & 16) != 0 ? -1 : number, (flags & 32) != 0 ? "..." : fourthText,
                (flags & 64) != 0 ? null : transform);
    }
}
