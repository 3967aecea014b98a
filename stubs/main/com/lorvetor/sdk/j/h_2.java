// Stands in for the shaded Kotlin stdlib superclass of f_2 (LazyKt); no members.
package com.lorvetor.sdk.j;

public class h_2 {
}
