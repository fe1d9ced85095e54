package uk.co.zalbezo.androidconsumersearch.ui.sell

/**
 * Redirect target for the car journey; public, unlike the internal bike and van ones, so code
 * outside this module can use it.
 */
const val CAR_REDIRECT = "find-car"
