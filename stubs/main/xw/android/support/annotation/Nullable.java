// Stand-in for the shaded support library's @Nullable annotation.
package xw.android.support.annotation;

public @interface Nullable {
}
