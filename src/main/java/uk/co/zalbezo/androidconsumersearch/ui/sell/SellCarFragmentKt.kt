package uk.co.zalbezo.androidconsumersearch.ui.sell

/**
 * Redirect target for the car journey; public, unlike the bike and van ones, so code outside this
 * file can use it.
 */
const val CAR_REDIRECT = "find-car"
