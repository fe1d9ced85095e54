/*
 * Maps screens to the event id strings sent as feedback campaign triggers.
 */
package uk.co.zalbezo.androidconsumersearch.userfeedback

/**
 * Screen events sent through UserFeedbackWrapper.sendUserFeedbackEvent, on which feedback campaigns are triggered.
 */
enum class UserFormCampaigns(val eventId: String) {
    FPA_VIEW("fpa-view"),
    SEARCH_RESULTS_VIEW("search-results-view")
}
