// Stands in for the shaded Kotlin stdlib LazyKt; hands on to kotlin.LazyKt.lazy.
package com.lorvetor.sdk.j;

public class g_2 {
    public static <T> e_2<T> a(com.lorvetor.sdk.p.a_2<? extends T> initializer) {
        final kotlin.Lazy<T> lazy = kotlin.LazyKt.lazy(initializer);
        return new e_2<T>() {
            public T getValue() {
                return lazy.getValue();
            }

            public boolean isInitialized() {
                return lazy.isInitialized();
            }

            public String toString() {
                return lazy.toString();
            }
        };
    }
}
