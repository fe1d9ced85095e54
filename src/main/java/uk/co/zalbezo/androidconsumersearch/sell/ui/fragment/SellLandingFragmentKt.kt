/*
 * Builds the pola campaign string from the application's version, giving native_pola_null for a
 * null application.
 */
@file:JvmName("SellLandingFragmentKt")

package uk.co.zalbezo.androidconsumersearch.sell.ui.fragment

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication

fun getPolaUtmCampaign(application: ConsumerSearchApplication?): String {
    return "native_pola_${application?.version}"
}
