// Stands in for the shaded Kotlin stdlib Sequence; hands on to kotlin.sequences.Sequence.
package com.lorvetor.sdk.u;

public interface c_2<T> extends kotlin.sequences.Sequence<T> {
}
