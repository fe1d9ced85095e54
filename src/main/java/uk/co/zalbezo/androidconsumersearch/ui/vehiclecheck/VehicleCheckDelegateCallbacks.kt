/*
 * Lets the delegate pass a failed request's message, which may be null, upward.
 */
package uk.co.zalbezo.androidconsumersearch.ui.vehiclecheck

interface VehicleCheckDelegateCallbacks {
    fun handleNetworkError(errorMessage: String?)
}
