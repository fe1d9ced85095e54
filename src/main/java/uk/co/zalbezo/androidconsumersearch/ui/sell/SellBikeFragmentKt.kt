/*
 * Redirect target passed into the bike hand-off URL; module-internal.
 */
package uk.co.zalbezo.androidconsumersearch.ui.sell

internal const val BIKE_REDIRECT = "find-bike"
