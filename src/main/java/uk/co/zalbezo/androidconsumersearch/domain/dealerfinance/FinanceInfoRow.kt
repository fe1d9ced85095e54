/*
 * Serializable row of a finance table with nullable title, description and value.
 */
package uk.co.zalbezo.androidconsumersearch.domain.dealerfinance

import java.io.Serializable

/**
 * A row of a finance table; isOpen records whether its description is expanded on screen.
 */
class FinanceInfoRow : Serializable {
    var title: String? = null
    var description: String? = null
    var value: String? = null
    /**
     * Starts collapsed; being serialized with the row, the expanded state travels with it.
     */
    var isOpen: Boolean = false

    companion object {
        private const val serialVersionUID = 1L
    }
}
