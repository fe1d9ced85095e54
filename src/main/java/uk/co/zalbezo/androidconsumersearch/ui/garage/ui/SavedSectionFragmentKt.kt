/*
 * Holds the bundle key used to save and restore the saved section's route.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.ui

internal const val KEY_NAV_ROUTE = "keyNavRoute"
