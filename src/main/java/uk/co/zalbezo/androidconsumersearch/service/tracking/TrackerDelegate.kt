/*
 * Single-method interface that receives a possibly null item; a lambda can implement it.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking

fun interface TrackerDelegate<T> {
    fun track(item: T?)
}
