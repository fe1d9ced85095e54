/*
 * Holds finance calculator results in mutable, nullable fields: mileage and term facets, quotes,
 * errors, display strings, provider details and legal-text paragraphs. Only isDealer is computed
 * here, and it is derived from financeProvider.
 */
package uk.co.zalbezo.androidconsumersearch.domain.dealerfinance

import java.io.Serializable
import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.QuoteData

class FinanceCalculatorData : Serializable {
    var mileageFacets: ArrayList<FinanceSelectionFacet>? = null
    var termFacets: ArrayList<FinanceSelectionFacet>? = null
    var quotes: List<QuoteData>? = null
    var error: FinanceError? = null
    var depositError: String? = null
    var quoteToDisplay: String? = null
    var quotePriceCurrencyToDisplay: String? = null
    var quotePriceSuffixToDisplay: String? = null
    var isOpenLinkExternally: Boolean = false
    var financeOptions: List<FinanceInfo>? = null
    var financeProviderLink: String? = null
    var financeProvider: String? = null
    var supplementaryText: String? = null
    var legalTextDisplayValue: String? = null
    var legalTextLink: String? = null
    var logoUrl: String? = null

    // list of all paragraphs to be displayed as "legal text"
    var zalbeZoLegalTextParagraphs: List<String>? = null

    /**
     * These paragraphs sit in a separate list from the zalbeZo legal-text paragraphs above.
     */
    var thirdPartyLegalTextParagraphs: List<String>? = null

    /**
     * Gives true only when financeProvider is exactly "DEALER". A null, blank, differently cased
     * or other value gives false.
     */
    val isDealer: Boolean
        get() = StringUtils.isNotBlank(financeProvider) && financeProvider == DEALER

    companion object {
        private const val DEALER = "DEALER"
        private const val serialVersionUID = -647918753821033673L
    }
}
