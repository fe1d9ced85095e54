/*
 * Holds the context sent with each request: its Channel and an optional user-verification type. It
 * is Serializable so it can travel inside RequestData.
 */
package uk.co.zalbezo.androidconsumersearch.service

import java.io.Serializable

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.userverification.UserVerificationWrapper

data class RequestMetadata @JvmOverloads constructor(
    val channel: Channel,
    val verificationType: UserVerificationWrapper.Type? = null
) : Serializable {
    companion object {
        /**
         * Shortcut that leaves verificationType null.
         */
        fun withChannel(channel: Channel) = RequestMetadata(channel)
    }
}
