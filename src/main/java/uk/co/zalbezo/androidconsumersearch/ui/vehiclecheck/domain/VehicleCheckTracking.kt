/*
 * Builds analytics calls for the vehicle check feature: page views and link clicks are composed
 * from a channel name prefix plus fixed path segments and sent through the tracking wrapper. Link
 * events share one builder that attaches the check id, a PASSED or FAILED status and a label
 * formatted from the summary's tracking status. Footer parse problems go to the crash log instead.
 */
package uk.co.zalbezo.androidconsumersearch.ui.vehiclecheck.domain

import androidx.annotation.VisibleForTesting
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FpaVehicleCheckData
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.vehiclecheck.VehicleCheck
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTrackData
import uk.co.zalbezo.androidconsumersearch.util.wrappers.Tracking

class VehicleCheckTracking(
    private val tracking: Tracking,
    channel: Channel
) {
    private val buyLabelFormat = "vehicle-check-%s-buy-a-full-check"
    private val detailsLabelFormat = "vehicle-check-%s-details"
    private val vehicleHistoryPath = ":motoring-products:vehicle-history-check"
    private val adViewPath = ":search:ad-view"

    /**
     * Computed once at construction, so every page name uses the channel given then.
     */
    private val channelName = LinkTracker.getChannelName(channel)

    /**
     * Only an explicit true gives PASSED; both false and an unknown null status report FAILED.
     */
    private fun createLinkTrackData(
        id: String?,
        isAllClear: Boolean?,
        label: String,
        page: String
    ) =
        LinkTrackData(label = label, pageName = page)
            .setKey(TrackingKey.VEHICLE_CHECK_ID, id)
            .setKey(
                TrackingKey.VEHICLE_CHECK_STATUS,
                if (isAllClear == true) "PASSED" else "FAILED"
            )

    /**
     * For example, a null summary or status gives "no-status", so the buy label becomes
     * "vehicle-check-no-status-buy-a-full-check".
     */
    @VisibleForTesting
    fun getTrackingLabel(summary: VehicleCheck.Summary?) =
        summary?.trackingStatus ?: "no-status"

    fun trackFpaToVehicleCheckPage() {
        val pageName = channelName + vehicleHistoryPath
        val pageTrackData = PageTrackData(pageName, channelName, "search")
        tracking.trackPage(pageTrackData)
    }

    fun logFooterParseError(errors: List<String>) {
        tracking.crashlyticsLog("VehicleCheck", "Footer parse error: ${errors.joinToString()}")
    }

    /**
     * The click is attributed to the ad view page, unlike the buy event, which uses the history
     * check page.
     */
    fun trackFpaLinkClick(vehicleCheckData: FpaVehicleCheckData?) {
        tracking.trackEvent(
            createLinkTrackData(
                vehicleCheckData?.summary?.id,
                vehicleCheckData?.summary?.allClear,
                detailsLabelFormat.format(getTrackingLabel(vehicleCheckData?.summary)),
                "${channelName}$adViewPath",
            )
        )
    }

    fun trackBuyVehicleCheck(vehicleCheckData: VehicleCheck) {
        tracking.trackEvent(
            createLinkTrackData(
                vehicleCheckData.summary?.id,
                vehicleCheckData.summary?.allClear,
                buyLabelFormat.format(getTrackingLabel(vehicleCheckData.summary)),
                "${channelName}$vehicleHistoryPath"
            )
        )
    }
}
