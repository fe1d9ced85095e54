/*
 * Carries a pin's latitude, longitude and title, with an optional height that defaults to null.
 */
package uk.co.zalbezo.design.views

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class MapData(
    val latitude: Double,
    val longitude: Double,
    val pinTitle: String,
    val height: Int? = null
)
