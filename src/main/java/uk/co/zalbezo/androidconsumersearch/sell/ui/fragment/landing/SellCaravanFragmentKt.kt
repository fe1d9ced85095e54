/*
 * Holds the redirect value that SellCaravanFragment.getUrl passes to the hand-off URL builder.
 */
@file:JvmName("SellCaravanFragmentKt")

package uk.co.zalbezo.androidconsumersearch.sell.ui.fragment.landing

internal const val CARAVAN_REDIRECT = "find-caravan"
