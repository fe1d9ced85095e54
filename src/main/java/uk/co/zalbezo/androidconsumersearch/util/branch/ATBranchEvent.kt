/*
 * Enumerates every tracked Branch event, each bound to the event name, canonical identifier prefix
 * and optional alias it is logged with. Ad views and the session carry no alias. Each lead shares
 * a total-lead event name and gets a channel-specific alias built by createLeadTrackingData.
 */
package uk.co.zalbezo.androidconsumersearch.util.branch

enum class ATBranchEvent(val data: BranchTrackingData) {
    SESSION(BranchTrackingData("SESSION", "session-start/")),
    NEW_CAR_AD_VIEW(BranchTrackingData("NEW_CAR_AD_VIEW", "ad-view/")),
    USED_CAR_AD_VIEW(BranchTrackingData("USED_CAR_AD_VIEW", "ad-view/")),
    /**
     * Example: NEW_EMAIL_LEAD logs as NEW_TOTAL_LEAD with alias NEW_EMAIL_LEAD under the prefix
     * total-lead/.
     */
    NEW_EMAIL_LEAD(createLeadTrackingData(true, "EMAIL")),
    USED_EMAIL_LEAD(createLeadTrackingData(false, "EMAIL")),
    NEW_MAP_LEAD(createLeadTrackingData(true, "MAP")),
    USED_MAP_LEAD(createLeadTrackingData(false, "MAP")),
    NEW_DIRECTION_LEAD(createLeadTrackingData(true, "DIRECTION")),
    USED_DIRECTION_LEAD(createLeadTrackingData(false, "DIRECTION")),
    NEW_DEALER_WEBSITE_LEAD(createLeadTrackingData(true, "DEALER_WEBSITE")),
    USED_DEALER_WEBSITE_LEAD(createLeadTrackingData(false, "DEALER_WEBSITE")),
    NEW_TEXT_LEAD(createLeadTrackingData(true, "TEXT")),
    USED_TEXT_LEAD(createLeadTrackingData(false, "TEXT")),
    NEW_CALL_LEAD(createLeadTrackingData(true, "CALL")),
    USED_CALL_LEAD(createLeadTrackingData(false, "CALL"))
}
