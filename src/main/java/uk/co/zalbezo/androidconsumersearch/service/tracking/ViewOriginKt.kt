/*
 * Maps system events that load result lists to the view origin recorded for tracking.
 */
@file:JvmName("ViewOriginKt")

package uk.co.zalbezo.androidconsumersearch.service.tracking

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent

private val eventViewOrigins = mapOf(
    SystemEvent.SEARCH_RESULTS_RETRIEVED to ViewOrigin.SEARCH,
    SystemEvent.DEALER_SEARCH_RESULTS_RETRIEVED to ViewOrigin.TFD,
    SystemEvent.DEALERS_RETRIEVED to ViewOrigin.NEAR_ME,
    SystemEvent.SAVED_VEHICLES_RETRIEVED to ViewOrigin.GARAGE
)

/**
 * Events absent from the map fall back to SEARCH rather than null.
 */
fun getViewOriginForEvent(systemEvent: SystemEvent): ViewOrigin =
    eventViewOrigins[systemEvent] ?: ViewOrigin.SEARCH
