/*
 * Nested immutable data classes hold one finance calculator result: finance data, display
 * information (legal text, link, tables and logo URL), term and mileage facets, and an error
 * message. Every property is nullable, so any part may be absent and readers must check each level
 * before use.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

import java.util.ArrayList

data class GsonFinanceCalculatorData(
        val financeData: GsonFinanceData?,
        val financeInformation: FinanceInformation?,
        val facets: FinanceFacets?,
        val error: Error?
) {

    data class FinanceFacets(
            val term: List<Facet>?,
            val mileage: List<Facet>?
    ) {
        /**
         * isSelected is false when a constructor call omits it; displayName is the text to show,
         * value the string behind it.
         */
        data class Facet(
                val displayName: String?,
                val isSelected: Boolean = false,
                val value: String?
        )
    }

    data class FinanceInformation(
            val financeLegalText: FinanceLegalText?,
            val link: Link?, val tables: List<FinanceTable>?,
            val logoUrl: String?
    ) {
        data class Link(
                val link: String?,
                val isOpenExternally: Boolean = false
        )

        data class FinanceLegalText(
                val thirdPartyLegalTextParagraphs: List<String>?,
                val zalbeZoLegalTextParagraphs: List<String>?,
                val link: String?,
                val linkDisplayText: String?
        )

        /**
         * Rows are held in a mutable ArrayList rather than a read-only List.
         */
        data class FinanceTable(
                val financeQuoteType: String?,
                val title: String?,
                val shortTitle: String?,
                val subtitle: String?,
                val additionalInformation: String?,
                val link: String?,
                val linkDisplayText: String?,
                val rows: ArrayList<FinanceTableRow>?
        ) {
            data class FinanceTableRow(
                    val title: String?,
                    val description: String?,
                    val value: String?
            )
        }
    }

    /**
     * Error holds only a nullable message string.
     */
    data class Error(
            val message: String?
    )
}
