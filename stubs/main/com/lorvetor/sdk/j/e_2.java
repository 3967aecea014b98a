// Stands in for the shaded Kotlin stdlib Lazy; hands on to kotlin.Lazy.
package com.lorvetor.sdk.j;

public interface e_2<T> extends kotlin.Lazy<T> {
}
