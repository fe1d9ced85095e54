/*
 * Serializable pair of an Email and a generic URL string.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa

import java.io.Serializable

data class ShareInfo(val email: Email, val genericUrl: String): Serializable
