@file:JvmName("SavedVehicleEntityKt")

package uk.co.zalbezo.androidconsumersearch.persistence.entities

import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicle

/**
 * A null mileage stays null. The trailing let returns its input unchanged.
 */
fun mileageToString(mileage: Int?) = mileage?.toString()?.let { it }
/**
 * A null entity yields a SavedVehicle with null fields and expired false. A null price becomes the
 * text "null", unlike mileage.
 */
fun convertToSavedVehicle(entity: SavedVehicleEntity?) = SavedVehicle(
    channel = entity?.channel,
    advertId = entity?.advertId,
    dateAdded = entity?.dateAdded,
    expired = entity?.expired ?: false,
    dealerId = entity?.dealerId,
    title = entity?.title,
    town = entity?.town,
    price = entity?.price.toString(),
    derivativeId = entity?.derivativeId,
    formattedPrice = entity?.formattedPrice,
    imageUrl = entity?.imageUrl,
    modelName = entity?.model,
    makeName = entity?.make,
    fpaJson = entity?.fpaJson,
    mileage = mileageToString(entity?.mileage),
    version = entity?.version
)
