/*
 * Static facade over collection helpers: each method forwards its arguments, unchanged, to the
 * same-named static method on m, l, p, q, t or k, and returns the target's result where there is
 * one. No method adds checks, copies or state of its own. Null, empty or out-of-range input
 * therefore gets the target's handling. Only c() and b() add a step: they call a void target and
 * then execute throw null.
 */
package com.lorvetor.sdk.k;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Extending t also makes t's accessible static members that are not redeclared here reachable
 * through j.
 */
public final class j extends t {
    public static <T> int a(@NotNull Iterable<? extends T> iterable, int number) {
        return m.a(iterable, number);
    }

    public static <T> int a(@NotNull List<? extends T> list) {
        return l.a(list);
    }

    public static <T extends Comparable<? super T>> void c(@NotNull List<T> list) {
        p.c(list);
    }

    @NotNull
    public static <T> List<T> a() {
        return l.a();
    }

    @NotNull
    public static <T> List<T> a(@NotNull Collection<? extends T> collection) {
        return t.a(collection);
    }

    @NotNull
    public static <T> List<T> a(@NotNull Collection<? extends T> collection, T element) {
        return t.a(collection, element);
    }

    @NotNull
    public static <T> List<T> a(@NotNull List<? extends T> list, int n) {
        return t.a(list, n);
    }

    public static <T> boolean a(@NotNull Collection<? super T> collection, @NotNull Iterable<? extends T> iterable) {
        return q.a(collection, iterable);
    }

    public static <T> boolean a(@NotNull Collection<? super T> collection, @NotNull T[] array) {
        return q.a(collection, array);
    }

    @NotNull
    public static <T> List<T> b(@NotNull Collection<? extends T> collection, @NotNull Iterable<? extends T> iterable) {
        return t.b(collection, iterable);
    }

    @NotNull
    public static <T> List<T> b(@NotNull List<? extends T> list) {
        return l.b(list);
    }

    @NotNull
    public static <T> List<T> b(@NotNull T... array) {
        return l.b(array);
    }

    /**
     * The raw Iterable, Appendable and transform arguments go to t.a as they are, and the int
     * flags and Object extra are forwarded without being read here.
     */
    public static Appendable a(Iterable iterable, Appendable appendable, CharSequence firstText, CharSequence secondText, CharSequence thirdText, int number, CharSequence fourthText, com.lorvetor.sdk.p.l transform, int flags, Object extra) {
        return t.a(iterable, appendable, firstText, secondText, thirdText, number, fourthText, transform, flags, extra);
    }

    public static <T> T c(@NotNull Iterable<? extends T> iterable) {
        return t.c(iterable);
    }

    @NotNull
    public static <T> List<T> a(T element) {
        return k.a(element);
    }

    @NotNull
    public static <T> List<T> c(@NotNull T... array) {
        return l.c(array);
    }

    public static <T> T d(@NotNull List<? extends T> list) {
        return t.d(list);
    }

    @NotNull
    public static <T> List<T> d(@NotNull Iterable<? extends T> iterable) {
        return t.d(iterable);
    }

    @NotNull
    public static <T> List<T> d(@NotNull T... array) {
        return l.d(array);
    }

    @Nullable
    public static <T> T e(@NotNull List<? extends T> list) {
        return t.e(list);
    }

    public static <T> T f(@NotNull List<? extends T> list) {
        return t.f(list);
    }

    @NotNull
    public static <T> Set<T> f(@NotNull Iterable<? extends T> iterable) {
        return t.f(iterable);
    }

    @NotNull
    public static <T> com.lorvetor.sdk.u.c_2<T> a(@NotNull Iterable<? extends T> iterable) {
        return t.a(iterable);
    }

    /**
     * Never completes normally: if l.c() returns, throw null raises a NullPointerException, and
     * otherwise the caller sees l.c()'s own exception.
     */
    public static void c() {
        l.c();
        throw null;
    }

    /**
     * Like c(), control never returns normally; either l.b() throws or throw null raises a
     * NullPointerException.
     */
    public static void b() {
        l.b();
        throw null;
    }

    /**
     * The raw List and Comparable are forwarded unchecked, with the three ints and the extra
     * Object reaching l.a in the same order.
     */
    public static int a(List list, Comparable value, int first, int second, int third, Object extra) {
        return l.a(list, value, first, second, third, extra);
    }
}
