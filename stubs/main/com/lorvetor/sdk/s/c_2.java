// Stands in for the shaded Kotlin stdlib IntRange; hands on to kotlin.ranges.IntProgression(first, last, 1).
package com.lorvetor.sdk.s;

public class c_2 extends kotlin.ranges.IntProgression {
    public c_2(int first, int last) {
        super(first, last, 1);
    }
}
