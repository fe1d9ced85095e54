/*
 * Serializable email data with a required subject and a required URL.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa

import java.io.Serializable

data class Email(
        val subject: String,
        val url: String
): Serializable
