/*
 * A Serializable label and value pair, with both fields mutable and non-null.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa

import java.io.Serializable

data class AdvertDetail(var label: String, var value: String) : Serializable
