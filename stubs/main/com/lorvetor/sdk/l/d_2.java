// Stands in for the shaded Kotlin stdlib superclass of a_2 (ComparisonsKt); no members.
package com.lorvetor.sdk.l;

public class d_2 {
}
