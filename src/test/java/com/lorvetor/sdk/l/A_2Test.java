/*
 * Checks that calls on a_2 return the same values as Kotlin's compareValues, including a null
 * first argument, and as naturalOrder's comparator.
 */
package com.lorvetor.sdk.l;

import static org.junit.Assert.assertEquals;

import kotlin.comparisons.ComparisonsKt;
import org.junit.Test;

public class A_2Test {
    @Test
    public void comparisonsMatchKotlin() {
        assertEquals(ComparisonsKt.compareValues(null, 1), a_2.a(null, 1));
        assertEquals(ComparisonsKt.compareValues("b", "a"), a_2.a("b", "a"));
        assertEquals(ComparisonsKt.<String>naturalOrder().compare("a", "b"), a_2.<String>a().compare("a", "b"));
    }
}
