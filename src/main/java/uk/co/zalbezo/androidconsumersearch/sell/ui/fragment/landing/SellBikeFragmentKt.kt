/*
 * Holds the redirect value that SellBikeFragment passes to the hand-off URL builder.
 */
@file:JvmName("SellBikeFragmentKt")

package uk.co.zalbezo.androidconsumersearch.sell.ui.fragment.landing

internal const val BIKE_REDIRECT = "find-bike"
