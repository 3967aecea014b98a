// Stands in for the shaded Kotlin stdlib Function0; hands on to kotlin.jvm.functions.Function0.
package com.lorvetor.sdk.p;

public interface a_2<R> extends kotlin.jvm.functions.Function0<R> {
}
