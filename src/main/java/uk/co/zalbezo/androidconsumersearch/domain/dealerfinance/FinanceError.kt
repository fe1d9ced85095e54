/*
 * Mutable, serializable holder for the calculator's error message, null until set.
 */
package uk.co.zalbezo.androidconsumersearch.domain.dealerfinance

import java.io.Serializable

/**
 * The calculator's error; a null message means there was none.
 */
class FinanceError : Serializable {
    var message: String? = null

    companion object {
        private const val serialVersionUID = 1L
    }
}
