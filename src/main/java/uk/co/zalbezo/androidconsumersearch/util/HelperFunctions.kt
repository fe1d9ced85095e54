/*
 * Runs the given block only when every argument is non-null, with the arguments typed as non-null,
 * and otherwise returns null.
 */
package uk.co.zalbezo.androidconsumersearch.util

fun <A, B, R> ifNotNull(a: A?, b: B?, code: (A, B) -> R?) =
    if (a == null || b == null) null else code(a, b)
fun <A, B, C, R> ifNotNull(a: A?, b: B?, c: C?, code: (A, B, C) -> R?) =
    if (a == null || b == null || c == null) null else code(a, b, c)
fun <A, B, C, D, R> ifNotNull(a: A?, b: B?, c: C?, d: D?, code: (A, B, C, D) -> R?) =
    if (a == null || b == null || c == null || d == null) null else code(a, b, c, d)
