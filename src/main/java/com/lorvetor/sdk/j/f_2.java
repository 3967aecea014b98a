/*
 * Static facade whose single method passes its argument to g_2.a and returns that result.
 */
package com.lorvetor.sdk.j;

import org.jetbrains.annotations.NotNull;

public final class f_2 extends h_2 {
    @NotNull
    public static <T> e_2<T> a(@NotNull com.lorvetor.sdk.p.a_2<? extends T> lazyInitializer) {
        return g_2.a(lazyInitializer);
    }
}
