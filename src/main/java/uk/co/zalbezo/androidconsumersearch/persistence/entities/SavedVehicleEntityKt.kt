/*
 * Maps a stored saved-vehicle row, or a missing one, to the domain SavedVehicle, turning the
 * numeric columns into text.
 */
@file:JvmName("SavedVehicleEntityKt")

package uk.co.zalbezo.androidconsumersearch.persistence.entities

import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicle

/**
 * Gives null for a null mileage, otherwise its decimal text, so 45000 becomes "45000".
 */
fun mileageToString(mileage: Int?) = mileage?.toString()?.let { it }
/**
 * A null receiver still gives a SavedVehicle: each field is null except expired, which falls back
 * to false.
 */
fun SavedVehicleEntity?.convertToSavedVehicle() = SavedVehicle(
    channel = this?.channel,
    advertId = this?.advertId,
    dateAdded = this?.dateAdded,
    expired = this?.expired ?: false,
    dealerId = this?.dealerId,
    title = this?.title,
    town = this?.town,
    price = this?.price.toString(),
    derivativeId = this?.derivativeId,
    formattedPrice = this?.formattedPrice,
    imageUrl = this?.imageUrl,
    model = this?.model,
    make = this?.make,
    fpaJson = this?.fpaJson,
    mileage = mileageToString(this?.mileage),
    version = this?.version
)
