/*
 * Tags a request with its search channel and an optional verification type.
 */
package uk.co.zalbezo.network.data

import java.io.Serializable

data class RequestMetadata @JvmOverloads constructor(
    val channel: SearchChannel,
    val verificationType: UserVerificationWrapper.Type? = null
) : Serializable
