/*
 * Holds a consumer's three non-null boolean flags, and can be serialized.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication.json

import java.io.Serializable

data class Consumer(
    val status: Boolean,
    val newsletter: Boolean,
    val promotions: Boolean
) : Serializable
