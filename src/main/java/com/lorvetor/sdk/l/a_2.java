/*
 * Static facade extending d_2 whose two methods forward their arguments, unchanged, to the
 * same-named methods of b_2 and return b_2's result.
 */
package com.lorvetor.sdk.l;

import java.util.Comparator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class a_2 extends d_2 {
    public static <T extends Comparable<?>> int a(@Nullable T first, @Nullable T second) {
        return b_2.a(first, second);
    }

    @NotNull
    public static <T extends Comparable<? super T>> Comparator<T> a() {
        return b_2.a();
    }
}
