/*
 * Lets a payment screen show an error message or close itself.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.stripe

interface StripePaymentView {
    fun showError(message: String)
    fun dismissScreen()
}
