// Stands in for the shaded Kotlin stdlib Function1; hands on to kotlin.jvm.functions.Function1.
package com.lorvetor.sdk.p;

public interface l<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
