/*
 * A single callback that is signalled when a network call has finished.
 */
package uk.co.zalbezo.androidconsumersearch.service.notifications

interface ServiceCallback {
    fun networkCallComplete()
}
