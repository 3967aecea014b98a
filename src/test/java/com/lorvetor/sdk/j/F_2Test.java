/*
 * Checks f_2.a against Kotlin's lazy: the same toString before and after first access, the same
 * initialized flag and value, and a supplier that runs exactly once.
 */
package com.lorvetor.sdk.j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class F_2Test {
    @Test
    public void lazyInitializesOnceLikeKotlin() {
        // A one-element array lets the lambda count its runs, because captured locals must be
        // effectively final.
        final int[] runs = {0};
        e_2<String> lazy = f_2.a(() -> "v" + ++runs[0]);
        kotlin.Lazy<String> expected = kotlin.LazyKt.lazy(() -> "v1");
        assertEquals(expected.toString(), lazy.toString());
        assertEquals(expected.isInitialized(), lazy.isInitialized());
        assertEquals(expected.getValue(), lazy.getValue());
        assertEquals("v1", lazy.getValue());
        assertEquals(1, runs[0]);
        assertTrue(lazy.isInitialized());
        assertEquals(expected.toString(), lazy.toString());
    }
}
