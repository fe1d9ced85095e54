/*
 * Maps each ad-page action to its new-car and used-car Branch events, so one action value covers
 * both conditions. The tracker picks between the two with selectFPAEvent, based on the ad's
 * condition.
 */
package uk.co.zalbezo.androidconsumersearch.util.branch

enum class BranchFPAEvent(
    val newEvent: ATBranchEvent,
    val usedEvent: ATBranchEvent
) {
    VIEW(ATBranchEvent.NEW_CAR_AD_VIEW, ATBranchEvent.USED_CAR_AD_VIEW),
    EMAIL(ATBranchEvent.NEW_EMAIL_LEAD, ATBranchEvent.USED_EMAIL_LEAD),
    CALL(ATBranchEvent.NEW_CALL_LEAD, ATBranchEvent.USED_CALL_LEAD),
    TEXT(ATBranchEvent.NEW_TEXT_LEAD, ATBranchEvent.USED_TEXT_LEAD),
    MAP(ATBranchEvent.NEW_MAP_LEAD, ATBranchEvent.USED_MAP_LEAD),
    DIRECTIONS(ATBranchEvent.NEW_DIRECTION_LEAD, ATBranchEvent.USED_DIRECTION_LEAD),
    WEBSITE(ATBranchEvent.NEW_DEALER_WEBSITE_LEAD, ATBranchEvent.USED_DEALER_WEBSITE_LEAD);
}
