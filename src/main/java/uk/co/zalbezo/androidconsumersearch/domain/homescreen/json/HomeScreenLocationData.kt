/*
 * Nullable postcode and coordinate strings describing a home-screen request's location.
 */
package uk.co.zalbezo.androidconsumersearch.domain.homescreen.json

data class HomeScreenLocationData(
    val postcode: String?,
    val latitude: String?,
    val longitude: String?
)
