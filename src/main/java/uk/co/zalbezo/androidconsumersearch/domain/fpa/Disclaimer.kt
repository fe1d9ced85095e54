/*
 * Serializable disclaimer whose text is required but whose title may be null.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa

import java.io.Serializable

data class Disclaimer(
        val title: String?,
        val text: String): Serializable
