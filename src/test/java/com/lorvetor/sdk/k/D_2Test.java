/*
 * Compares each d_2 call with the ArraysKt function that should give the same result on small
 * arrays, including an empty array and an array too long for single.
 */
package com.lorvetor.sdk.k;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import kotlin.collections.ArraysKt;
import kotlin.ranges.IntRange;
import org.junit.Test;

public class D_2Test {
    @Test
    public void arrayCallsMatchKotlin() {
        String[] s = {"a", "b", "c"};
        assertEquals(ArraysKt.toList(s), d_2.f(s));
        assertEquals(ArraysKt.asList(s), d_2.a(s));
        assertArrayEquals(ArraysKt.copyOfRange(s, 1, 3), d_2.a(s, 1, 3));
        assertEquals(ArraysKt.lastOrNull(new String[0]), d_2.e(new String[0]));
        assertEquals(ArraysKt.getLastIndex(s), d_2.d(s));
        IntRange r = ArraysKt.getIndices(s);
        assertEquals(r.getLast(), d_2.c(s).getLast());
        assertEquals(ArraysKt.single(new char[] {'x'}), d_2.a(new char[] {'x'}));

        int[] got = {1, 2, 3};
        int[] want = {1, 2, 3};
        d_2.a(got, 9, 1, 0, 4, null);
        // Filling from index 1 up to 3 gives {1, 9, 9}, which got must match.
        ArraysKt.fill(want, 9, 1, 3);
        assertArrayEquals(want, got);

        byte[] src = {1, 2, 3};
        // copyInto places src at index 1 of four zeros, giving {0, 1, 2, 3}.
        assertArrayEquals(ArraysKt.copyInto(src, new byte[4], 1, 0, 3),
                d_2.a(src, new byte[4], 1, 5, 0, 4 | 8, null));
        // single on two chars must throw IllegalArgumentException; if the call returns normally,
        // the error below is thrown.
        try {
            d_2.a(new char[] {'x', 'y'});
        } catch (IllegalArgumentException e) {
            return;
        }
        throw new AssertionError("single of two chars returned");
    }
}
