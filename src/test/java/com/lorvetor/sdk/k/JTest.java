/*
 * Checks that each call on j returns the same value as the matching Kotlin standard-library call
 * on the same inputs. It also checks that j.c() fails with Kotlin's index-overflow message.
 */
package com.lorvetor.sdk.k;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;
import org.junit.Test;

public class JTest {
    @Test
    public void collectionCallsMatchKotlin() {
        List<Integer> x = Arrays.asList(1, 2, 3);
        assertEquals(CollectionsKt.takeLast(x, 2), j.a(x, 2));
        assertEquals(CollectionsKt.plus(x, x), j.b(x, x));
        assertEquals(CollectionsKt.listOfNotNull(1, null), j.c(1, null));
        assertEquals(CollectionsKt.optimizeReadOnlyList(x.subList(0, 1)), j.b(x.subList(0, 1)));
        assertEquals(CollectionsKt.collectionSizeOrDefault(x, 9), j.a((Iterable<Integer>) x, 9));
        assertEquals(x, SequencesKt.toList(j.a((Iterable<Integer>) x)));
        assertEquals(CollectionsKt.binarySearch(x, 3, 0, 3), j.a(x, 3, 2, 0, 4, null));
        // The flag value passed to j.a is used as it stands. The test only requires that both
        // builders end up with the same text.
        assertEquals(CollectionsKt.joinTo(x, new StringBuilder(), ", ", "<", "", -1, "...", null).toString(),
                j.a(x, new StringBuilder(), null, "<", null, 0, null, null, 2 | 8 | 16 | 32 | 64, null).toString());
        // The return inside the catch ends the test on the expected exception, so reaching the
        // AssertionError means j.c() returned normally.
        try {
            j.c();
        } catch (ArithmeticException e) {
            assertEquals("Index overflow has happened.", e.getMessage());
            return;
        }
        throw new AssertionError("c() returned");
    }
}
