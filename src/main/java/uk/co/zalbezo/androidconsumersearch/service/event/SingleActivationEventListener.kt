package uk.co.zalbezo.androidconsumersearch.service.event

/**
 * Marker interface identifying instances of SystemEventListener that should only be
 * notified of an incoming event once.
 */
interface SingleActivationEventListener : SystemEventListener
