/*
 * Lets the presenter hand off two actions: opening a purchase page with check details for
 * tracking, or opening any web page by URL.
 */
package uk.co.zalbezo.androidconsumersearch.ui.vehiclecheck

import uk.co.zalbezo.androidconsumersearch.domain.fpa.VehicleCheckStatus

interface VehicleCheckDetailsPresenterCallbacks {
    fun launchBuyFullVehicleCheckAndTrack(url: String?, checkStatus: VehicleCheckStatus?, checkId: String?, allClear: Boolean?)
    fun launchWebPageWithUrl(url: String?)
}
