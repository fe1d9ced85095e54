/*
 * Serializable choice holding the value to send, the label to show and a selection flag that
 * starts false.
 */
package uk.co.zalbezo.androidconsumersearch.domain.dealerfinance

import java.io.Serializable

/**
 * A term or mileage choice offered by the finance calculator.
 */
class FinanceSelectionFacet : Serializable {
    var value: String? = null
    var displayName: String? = null
    var isSelected: Boolean = false

    companion object {
        private const val serialVersionUID = 1L
    }
}
