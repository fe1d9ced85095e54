/*
 * A Serializable holder, with every field nullable, for one vehicle check's id, title, points,
 * link title, status and all-clear flag.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa

import java.io.Serializable

data class VehicleCheckData(
    var id: String?,
    var title: String?,
    var pointsOfInformation: List<String>?,
    var linkTitle: String?,
    var status: VehicleCheckStatus?,
    val allClear: Boolean?
) : Serializable
