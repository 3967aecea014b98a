/*
 * Static facade over array helpers: each method forwards its arguments, unchanged and in the same
 * order, to the same-named static method on h_2 or g_2, and returns that method's result where
 * there is one. Nothing here checks, copies or stores anything. Null, empty or out-of-range input
 * therefore gets exactly the handling of the target method.
 */
package com.lorvetor.sdk.k;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Extending h_2 also makes any of h_2's accessible static members that are not redeclared here
 * reachable through d_2.
 */
public final class d_2 extends h_2 {
    public static char a(@NotNull char[] chars) {
        return h_2.a(chars);
    }

    public static <T> void a(@NotNull T[] array, T element, int first, int second) {
        g_2.a(array, element, first, second);
    }

    @NotNull
    public static <T> List<T> a(@NotNull T[] array) {
        return g_2.a(array);
    }

    @NotNull
    public static <T> T[] a(@NotNull T[] array, int first, int second) {
        return g_2.a(array, first, second);
    }

    @NotNull
    public static <T> com.lorvetor.sdk.s.c_2 c(@NotNull T[] array) {
        return h_2.c(array);
    }

    public static <T> int d(@NotNull T[] array) {
        return h_2.d(array);
    }

    @Nullable
    public static <T> T e(@NotNull T[] array) {
        return h_2.e(array);
    }

    @NotNull
    public static <T> List<T> f(@NotNull T[] array) {
        return h_2.f(array);
    }

    @NotNull
    public static <T> List<T> g(@NotNull T[] array) {
        return h_2.g(array);
    }

    /**
     * The trailing Object parameter is never read here; it reaches g_2.a untouched, as do the four
     * ints.
     */
    public static void a(int[] array, int first, int second, int third, int fourth, Object extra) {
        g_2.a(array, first, second, third, fourth, extra);
    }

    public static byte[] a(byte[] bytes, byte[] otherBytes, int first, int second, int third, int fourth, Object extra) {
        return g_2.a(bytes, otherBytes, first, second, third, fourth, extra);
    }

    public static void a(Object[] array, Object element, int first, int second, int third, Object extra) {
        g_2.a(array, element, first, second, third, extra);
    }

    @NotNull
    public static byte[] a(@NotNull byte[] bytes, int first, int second) {
        return g_2.a(bytes, first, second);
    }

    @NotNull
    public static byte[] a(@NotNull byte[] bytes, @NotNull byte[] otherBytes, int first, int second, int third) {
        return g_2.a(bytes, otherBytes, first, second, third);
    }
}
