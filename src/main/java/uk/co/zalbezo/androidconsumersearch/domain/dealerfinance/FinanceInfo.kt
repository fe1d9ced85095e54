/*
 * Serializable holder for one finance table, every field nullable: its type, headings, further
 * information, an optional link with its display text, and its rows.
 */
package uk.co.zalbezo.androidconsumersearch.domain.dealerfinance

import java.io.Serializable

/**
 * One finance table (e.g. a representative example) as shown on the finance screens.
 */
class FinanceInfo : Serializable {
    var financeQuoteType: String? = null
    var title: String? = null
    var shortTitle: String? = null
    var subtitle: String? = null
    var additionalInformation: String? = null
    var link: String? = null
    var linkDisplayText: String? = null
    /**
     * Null and an empty list are distinct states; readers must handle both.
     */
    var rows: List<FinanceInfoRow>? = null

    companion object {
        private const val serialVersionUID = 1L
    }
}
