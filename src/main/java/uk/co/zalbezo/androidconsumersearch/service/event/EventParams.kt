package uk.co.zalbezo.androidconsumersearch.service.event

/**
 * The parameters that travel with a system event.
 */
typealias EventParams = Map<EventKey, Any>
