/*
 * Holds the redirect value that SellCarFragment passes to the hand-off URL builder.
 */
@file:JvmName("SellCarFragmentKt")

package uk.co.zalbezo.androidconsumersearch.sell.ui.fragment.landing

const val CAR_REDIRECT = "find-car"
