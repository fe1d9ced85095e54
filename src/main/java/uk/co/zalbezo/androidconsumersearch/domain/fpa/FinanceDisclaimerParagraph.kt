/*
 * Serializable finance disclaimer paragraph; its title and body may each be null.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa

import java.io.Serializable

data class FinanceDisclaimerParagraph(
        val title: String?,
        val body: String?
): Serializable
