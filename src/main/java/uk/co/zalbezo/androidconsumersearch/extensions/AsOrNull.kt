/*
 * Casts the receiver to T, giving null instead of an exception when it is not a T.
 */
package uk.co.zalbezo.androidconsumersearch.extensions

inline fun <reified T> Any.asOrNull(): T? {
    return this as? T
}
